/*
 * Shows a terms document in a WebView and lets the user accept it through the view model. Each
 * document emitted on currentTerms is loaded by URL. The WebViewClient callbacks clear
 * loadingTerms and reveal the container when the page becomes visible or when any load error
 * occurs. Accepting shows a loading dialog and calls next(). The dialog is hidden once
 * activityResult emits: RESULT_OK is passed back to the caller and the activity closes, while any
 * other code shows an error toast.
 */
package com.valsaro.pets.activity

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityTermsBinding
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.model.timeline.viewmodel.TermsViewModel

class TermsActivity : BaseActivity() {
    private val viewModel: TermsViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivityTermsBinding

    private var terms: TermsDocument? = null

    companion object {
        /**
         * Intent extra key for the TermsDocument parcelable read in onCreate.
         */
        const val TERMS_ITEM = "terms"
        const val RESULT_ARRAY = "accepted"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms)
        binding.vm = viewModel

        terms = intent.getParcelableExtra(TERMS_ITEM)

        viewModel.currentTerms.observe(this, Observer {
            // Every emission reloads the WebView, replacing the page currently shown.
            binding.terms.loadUrl(it.htmlUrl)
        })

        viewModel.activityResult.observe(this, Observer {
            hideLoadingDialog()
            // On failure the activity stays open, so the user can retry accepting.
            if (it == Activity.RESULT_OK) {
                setResult(it)
                finish()
            } else {
                ToastUtils.showShort(R.string.error)
            }
        })

        binding.terms.webViewClient = object : WebViewClient() {


            // This fires for failing subresources as well as the main page, so one bad asset also
            // ends the loading state and shows the container.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                viewModel.loadingTerms.value = false
                binding.termsContainer.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                viewModel.loadingTerms.value = false
                binding.termsContainer.visibility = View.VISIBLE
            }

            // The system calls this only on API 23 and above. On older devices, only the error
            // callbacks clear the loading state. It scrolls to the top so a newly loaded document
            // starts at its beginning.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                viewModel.loadingTerms.value = false
                binding.termsContainer.scrollTo(0,0)
                binding.termsContainer.visibility = View.VISIBLE
            }
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolbarTitle : TextView = findViewById(R.id.toolbar_title_textview)
        toolbarTitle.text = getString(R.string.termsAndConditionsTitle)
    }

    /**
     * Once the terms are accepted, Up is handed to the view model. Before that, Up walks back
     * through the WebView's history and closes the activity only when no history is left. It
     * always reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onSupportNavigateUp()
        if(viewModel.termsAccepted) {
            viewModel.back()
        } else {
            if (binding.terms.canGoBack()) {
                binding.terms.goBack()
            } else {
                finish()
            }
        }
        return true
    }


    /**
     * The container stays hidden until one of the WebViewClient callbacks reveals it. JavaScript
     * and images are enabled before loading.
     */
    fun showHTML(doc: TermsDocument) {
        binding.terms.settings.loadsImagesAutomatically = true
        binding.terms.settings.javaScriptEnabled = true
        binding.termsContainer.visibility = View.GONE
        binding.terms.loadUrl(doc.htmlUrl)
    }

    /**
     * super is not called, so the view model alone decides what back does.
     */
    override fun onBackPressed() {
        viewModel.back()
    }

    /**
     * The View parameter matches the signature that a layout onClick attribute requires.
     */
    fun onAcceptClicked(view: View) {
        showLoadingDialog()
        viewModel.next()
    }
}
