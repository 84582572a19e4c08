/*
 * Shows an advertisement video in a non-cancelable dialog and reports its end to a callback.
 * onViewCreated wires the skip and sound controls and observes an activity-scoped
 * AdvertisementViewModel, whose ENABLE_SKIP state reveals the skip button. It starts the video
 * only if AdvertisingUtil yields a source. Skip, playback error and completion each notify the
 * callback and then dismiss the dialog. Pausing stores the playback position, and resuming seeks
 * back to it and reapplies the mute choice. The MediaPlayer captured on prepare carries the volume
 * and is released on destroy.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.AdvertisingUtil
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.R.id
import com.brivono.cortixandroidportfolio.refactored.viewmodel.AdvertisementViewModel

class AdvertisementFragment(private val callback: IAdvertisementCallback? = null) : DialogFragment() {
    // The system restores this dialog with no argument; the splash that shows it on its child
    // fragment manager is then its parent and the callback.
    val iAdvertisementCallback: IAdvertisementCallback
        get() = callback ?: parentFragment as IAdvertisementCallback
    /**
     * Set only by the prepared listener, so volume changes before preparation have no effect.
     */
    var mediaPlayer: MediaPlayer? = null
    // The ad starts muted, as the layout's volume_off icon shows.
    var isMute = true
    /**
     * Playback position in milliseconds, saved by pauseVideo and sought to by resumeVideo.
     */
    private var videoPausedPos = 0
    /**
     * Stays null when there is no video source, which makes onResume skip resuming.
     */
    private var uri: Uri? = null
    private var advertisementViewModel: AdvertisementViewModel? = null

    var btnSkip: TextView? = null
        private set

    interface IAdvertisementCallback {
        fun onSkipClicked()
        fun adCompleted()
    }

    companion object {
        /**
         * Not cancelable, so back presses and outside touches do not close the ad; only skip,
         * error or completion dismiss it.
         */
        fun getInstance(iAdvertisementCallback: IAdvertisementCallback): AdvertisementFragment {
            return AdvertisementFragment(iAdvertisementCallback).apply {
                isCancelable = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.splash_video_fragment, container, false)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    public override fun onResume() {
        super.onResume()
        if (uri != null) {
            val videoView = view?.findViewById<VideoView>(R.id.video_view)
            if (videoView != null && !videoView.isPlaying) {
                resumeVideo()
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the skip state comes from the same view model instance that
        // the activity's other components get.
        advertisementViewModel = ViewModelProvider(requireActivity()).get(AdvertisementViewModel::class.java)
        initUi(view)
        subscribeForAdvertisementState()

        val configProvider = ((activity?.application) as CortixApplication).configProvider

        val videoSource = AdvertisingUtil.getVideoSource(configProvider, requireContext())

        videoSource?.let { playVideo(view, it) }
    }

    private fun initUi(view: View) {
        btnSkip = view.findViewById(R.id.btn_skip)
        btnSkip?.setOnClickListener {
            iAdvertisementCallback.onSkipClicked()
            dialog?.dismiss()
        }

        val imgAudio = view.findViewById<ImageView>(R.id.img_audio)
        imgAudio.setOnClickListener {
            // Passes the current state, and adjustVolume flips it.
            adjustVolume(isMute)
        }
    }

    private fun subscribeForAdvertisementState() {
        advertisementViewModel?.liveData?.observe(viewLifecycleOwner, Observer { status ->
            if (status == AdvertisementViewModel.AdvertisementState.ENABLE_SKIP.toString()) {
                btnSkip?.visibility = View.VISIBLE
            }
        })
    }

    // Toggles the sound: unmutes when currently muted, mutes otherwise.
    private fun adjustVolume(mute: Boolean) {
        try {
            // For example, with isMute true the call unmutes at volume 0.5 and stores false; the
            // next tap mutes at 0.0 and stores true.
            if (mute) {
                view?.findViewById<ImageView>(R.id.img_audio)?.setImageResource(R.drawable.ic_baseline_volume_24)
                enableSound(0.5f)
                isMute = false
            } else {
                view?.findViewById<ImageView>(R.id.img_audio)?.setImageResource(R.drawable.ic_baseline_volume_off_24)
                enableSound(0.0f)
                isMute = true
            }
        } catch (e: Exception) {
        }
    }

    private fun enableSound(volume: Float) {
        try {
            mediaPlayer?.setVolume(volume, volume)
        } catch (e: Exception) {
        }
    }

    private fun playVideo(rootView: View, url: String) {
        uri = Uri.parse(url)

        rootView.findViewById<View?>(R.id.video_view).apply {
            (this as VideoView).setVideoURI(uri)

            // isMute starts true, so the ad starts muted; a player prepared again after a return
            // from background gets the user's current choice. The player is kept for the toggle.
            this.setOnPreparedListener { mp ->
                mediaPlayer = mp
                enableSound(if (isMute) 0.0f else 0.5f)
            }

            // A failed ad ends the same way as a finished one. Returning true marks the error
            // handled, so VideoView shows no error dialog of its own.
            this.setOnErrorListener { _, _, _ ->
                iAdvertisementCallback.adCompleted()
                dialog?.dismiss()
                true
            }

            this.setOnCompletionListener {
                iAdvertisementCallback.adCompleted()
                dialog?.dismiss()
            }

            start()
        }
    }

    private fun pauseVideo() {
        // The position is read before pausing; with no view it falls back to 0.
        videoPausedPos = view?.findViewById<VideoView>(R.id.video_view)?.currentPosition ?: 0
        view?.findViewById<VideoView>(R.id.video_view)?.pause()
    }

    private fun resumeVideo() {
        view?.findViewById<VideoView>(R.id.video_view)?.seekTo(videoPausedPos)
        view?.findViewById<VideoView>(R.id.video_view)?.start()
        // Passing the negation reapplies the current choice instead of flipping it. With isMute
        // true the call takes the mute branch and keeps 0.0; with isMute false it takes the unmute
        // branch and keeps 0.5.
        adjustVolume(!isMute)
    }
}
