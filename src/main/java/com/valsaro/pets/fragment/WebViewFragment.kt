package com.valsaro.pets.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows a web page inside the app: the URL in the string resource it was given, or else the custom
 * URL. Links open in the same view.
 */
class WebViewFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    companion object {
        private const val URL_RES_ID = "URL_RES_ID"
        private const val CUSTOM_URL = "CUSTOM_URL"

        fun newInstance(@StringRes id: Int?, customUrl: String?): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    id?.let { putInt(URL_RES_ID, it) }
                    putString(CUSTOM_URL, customUrl)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        val args = requireArguments()
        val url = if (args.containsKey(URL_RES_ID)) getString(args.getInt(URL_RES_ID)) else args.getString(CUSTOM_URL)
        url?.let { webView.loadUrl(it) }
        return webView
    }

    override fun onResume() {
        super.onResume()
        // Tells MainActivity a web page is shown, so back and up return to the screen below.
        listener?.onFragmentInteraction(this)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
