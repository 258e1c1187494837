/*
 * Shows one image from a URL, with an optional accessibility content description and an optional
 * title written into the host activity's toolbar. newInstance packs these three values into the
 * arguments. onCreate applies the title, and onCreateView inflates a data-binding layout and has
 * Glide load the URL into its image view with full disk caching. A null description leaves the
 * toolbar title or the contentDescription untouched.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentImageViewBinding

/**
 * Argument keys shared by newInstance and the reads in onCreate and onCreateView.
 */
private const val ARG_URL = "url"

private const val ARG_CONTENT_DESCRIPTION = "content_description"

private const val ARG_IMAGE_DESCRIPTION = "image_description"

/**
 * A simple [Fragment] subclass.
 *
 */
class ImageViewFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val description = arguments?.getString(ARG_IMAGE_DESCRIPTION)
        description?.let {
            // If the activity has no such view, the safe calls skip the update and the title stays
            // as it was.
            activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentImageViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_image_view,
            container,
            false
        )
        // DiskCacheStrategy.ALL keeps both the fetched source and the decoded result on disk, so
        // reopening the same URL can skip the network.
        Glide.with(this)
            .load(arguments?.getString(ARG_URL))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.activityImageViewView)
        arguments?.let {
            it.getString(ARG_CONTENT_DESCRIPTION)?.let { contentDescription ->
                binding.activityImageViewView.contentDescription = contentDescription
            }
        }
        return binding.root
    }

    companion object {

        /**
         * url is required, so this factory always sets ARG_URL; the descriptions default to null,
         * which the reads treat as absent.
         */
        fun newInstance(
            url: String,
            contentDescription: String? = null,
            imageDescription: String? = null
        ) =
            ImageViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_CONTENT_DESCRIPTION, contentDescription)
                    putString(ARG_IMAGE_DESCRIPTION, imageDescription)
                }
            }
    }
}
