/*
 * Lets the user choose which of five indices states to show, using five checkboxes seeded from an
 * incoming IndicesFilter. onCreate reads the filter from the Intent extra, binds the views and
 * copies its states into the checkboxes. Pressing apply writes the checkboxes back into the
 * filter, logs them, and returns the filter to the caller as a RESULT_OK extra under the same key.
 * Close goes through onBackPressed without calling setResult here.
 */
package com.brivono.cortix.asset.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brivono.cortix.analytics.AnalyticsProvider;
import com.brivono.cortix.asset.R;
import com.brivono.cortix.asset.models.IndicesFilter;
import com.brivono.cortix.commonresources.base.BaseActivity;

import java.util.HashMap;

public class FilterIndicesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in onCreate; every other method assumes these are non-null, so none may run before
     * setContentView and the findViewById calls.
     */
    TextView mtvapply,mtvclose;
    CheckBox mcbgood, mcbavg, mcbbavg,mcbnull,mcbnulln;
    /**
     * Null when the launching Intent carried no filter; in that case apply creates a fresh one.
     */
    private IndicesFilter indicesFilter;

    /**
     * Sends one ASSET_DETAILS event. Its map has one key per state, built as "Filter " plus the
     * enum constant's string form, with "true" or "false" as the value.
     */
    private void logAppliedFilterEvent(){
        HashMap<String, String> map = new HashMap<>();
        map.put("Filter "+IndicesFilter.IndicesState.INDICES_STATE_GOOD, String.valueOf(mcbgood.isChecked()));
        map.put("Filter "+IndicesFilter.IndicesState.INDICES_STATE_AVG, String.valueOf(mcbavg.isChecked()));
        map.put("Filter "+IndicesFilter.IndicesState.INDICES_STATE_BAVG, String.valueOf(mcbbavg.isChecked()));
        map.put("Filter "+IndicesFilter.IndicesState.INDICES_STATE_NULL, String.valueOf(mcbnull.isChecked()));
        map.put("Filter "+IndicesFilter.IndicesState.INDICES_STATE_NULLN, String.valueOf(mcbnulln.isChecked()));
        AnalyticsProvider.getInstance().trackEvent("ASSET_DETAILS", map);
    }

    /**
     * Writes all five checkbox states into the filter that is returned to the caller (a new filter
     * when the Intent carried none), then logs them.
     */
    private void updateIndicesFilterValues(){
        if(indicesFilter == null){
            indicesFilter = new IndicesFilter();
        }
        indicesFilter.updateIndicesFilterState(IndicesFilter.IndicesState.INDICES_STATE_GOOD, mcbgood.isChecked());
        indicesFilter.updateIndicesFilterState(IndicesFilter.IndicesState.INDICES_STATE_AVG, mcbavg.isChecked());
        indicesFilter.updateIndicesFilterState(IndicesFilter.IndicesState.INDICES_STATE_BAVG, mcbbavg.isChecked());
        indicesFilter.updateIndicesFilterState(IndicesFilter.IndicesState.INDICES_STATE_NULL, mcbnull.isChecked());
        indicesFilter.updateIndicesFilterState(IndicesFilter.IndicesState.INDICES_STATE_NULLN, mcbnulln.isChecked());

        logAppliedFilterEvent();
    }

    /**
     * Does nothing when no filter came in, which leaves the layout's default check states.
     * Otherwise each of the five states must have an entry, since setChecked unboxes every
     * Boolean.
     */
    private void updateStateValues(){
        if(indicesFilter != null){
            HashMap<IndicesFilter.IndicesState,Boolean> stateValues = indicesFilter.getSelectedIndicesFilter();
            mcbgood.setChecked(stateValues.get(IndicesFilter.IndicesState.INDICES_STATE_GOOD));
            mcbavg.setChecked(stateValues.get(IndicesFilter.IndicesState.INDICES_STATE_AVG));
            mcbbavg.setChecked(stateValues.get(IndicesFilter.IndicesState.INDICES_STATE_BAVG));
            mcbnull.setChecked(stateValues.get(IndicesFilter.IndicesState.INDICES_STATE_NULL));
            mcbnulln.setChecked(stateValues.get(IndicesFilter.IndicesState.INDICES_STATE_NULLN));
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tvclose){
            onBackPressed();
        }
        else if(v.getId() == R.id.tvapply){
            // Apply needs at least one checked box; with all five clear it only shows a toast and
            // the activity stays open.
            if ((!mcbgood.isChecked()) && (!mcbavg.isChecked()) && (!mcbbavg.isChecked()) && (!mcbnull.isChecked()) &&
                    (!mcbnulln.isChecked())) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.check), Toast.LENGTH_SHORT).show();
            } else {
                updateIndicesFilterValues();
                Intent returnIntent = new Intent();
                // The caller reads the result under this same key.
                returnIntent.putExtra("IndicesFilter", indicesFilter);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_indices);
        // Yields null when the extra is absent; the cast assumes that an extra, if present, is an
        // IndicesFilter.
        indicesFilter = (IndicesFilter)getIntent().getSerializableExtra("IndicesFilter");

        mtvclose=(TextView)findViewById(R.id.tvclose);
        mtvapply=(TextView)findViewById(R.id.tvapply);
        mcbgood = (CheckBox) findViewById(R.id.cbgood);
        mcbavg= (CheckBox) findViewById(R.id.cbavg);
        mcbbavg= (CheckBox) findViewById(R.id.cbbavg);
        mcbnull=(CheckBox)findViewById(R.id.cbnull);
        mcbnulln=(CheckBox)findViewById(R.id.cbnulln);

        mtvclose.setOnClickListener(this);
        mtvapply.setOnClickListener(this);
        // Must run after the checkboxes are bound, since it writes into them.
        updateStateValues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
