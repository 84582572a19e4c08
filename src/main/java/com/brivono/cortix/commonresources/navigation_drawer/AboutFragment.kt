/*
 * Shows an About dialog that displays the app's version label, version name and version code,
 * which it reads from the package manager. onCreateView inflates the layout, binds the back image
 * and the version text, and fills in the text. The back image pops the parent fragment's child
 * back stack, so the dialog is meant to be hosted as a child fragment.
 */
package com.brivono.cortix.commonresources.navigation_drawer

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brivono.cortix.commonresources.R

class AboutFragment: DialogFragment() {

    companion object{
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    /**
     * Both views are assigned in onCreateView, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mimgBack: ImageView
    lateinit var mtv_appversion: TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_about, container, false)

        mimgBack= view.findViewById(R.id.imgBack)
        mtv_appversion= view.findViewById(R.id.tv_appversion)

        mimgBack.setOnClickListener {
            // With no parent fragment, the safe calls make this a no-op.
            parentFragment?.childFragmentManager?.popBackStack()
        }

        // Consumes clicks so they don't reach the views underneath
        view.setOnClickListener{

        }


        val pInfo: PackageInfo? =
            context?.getPackageManager()?.getPackageInfo(context?.getPackageName() ?: "", PackageManager.GET_META_DATA);

        // From API 28 on, longVersionCode is read instead of the int versionCode. For name 2.1 and
        // code 42, the text is the version label followed by 2.1(42).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mtv_appversion.setText(resources.getString(R.string.version) + pInfo?.versionName +
                    "(" + pInfo?.longVersionCode + ")")
        } else {
            mtv_appversion.setText(resources.getString(R.string.version) + pInfo?.versionName +
                    "(" + pInfo?.versionCode + ")")
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
