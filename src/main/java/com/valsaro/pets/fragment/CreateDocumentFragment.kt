/*
 * Runs the screen for three tasks: creating a document, attaching a picked file to a new document,
 * or editing the title and notes of an existing one. newInstance stores the file path, extension
 * and existing document as arguments. onCreate reads them back, and configureViews uses them to
 * choose the mode, the toolbar title and the preview. Saving either patches existing content or
 * creates new content through DocumentViewModel. The fragment then observes that view model,
 * starting the attachment upload once new content arrives and leaving the screen on success.
 */
package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentCreateDocumentBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ContentType
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.model.timeline.viewmodel.DocumentViewModel
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.setSafeOnClickListener

import timber.log.Timber

class CreateDocumentFragment : BaseFragment() {

    /**
     * Set only from the arguments in onCreate. A non-null path means a file is being attached, and
     * it takes priority over contentDocument when the mode is chosen.
     */
    private var absolutePath: String? = null
    private var fileExt: String? = null
    /**
     * Non-null when editing; its id is the target of the patch call on save.
     */
    private var contentDocument: ContentDocument? = null
    lateinit var binder: FragmentCreateDocumentBinding

    private val viewModel by viewModels<DocumentViewModel> { viewModelFactory }
    /**
     * Only these extensions get a decoded bitmap preview. The match is case-sensitive, so "PNG"
     * gets an icon instead.
     */
    private val supportedImageFileExtensions = listOf("png", "jpeg", "jpg")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        absolutePath = arguments?.getString(ABSOLUTE_PATH)
        fileExt = arguments?.getString(FILE_EXTENSION)
        contentDocument = arguments?.getParcelable(CONTENT_DOCUMENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binder =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_create_document,
                container,
                false
            )
        binder.setDocument(this)
        configureViews()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        subscribeToDocumentChanges()
        return binder.root
    }

    private fun configureViews() {
        // Picks the toolbar title. A file path means adding, otherwise an existing document means
        // editing, otherwise it is a plain create.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text =
            when {
                absolutePath != null -> getString(R.string.add_a_document_title)
                contentDocument == null -> getString(R.string.create_document_title)
                else -> getString(R.string.edit_document_title)
            }
        binder.hasPhoto = absolutePath != null
        when {
            absolutePath != null -> {
                binder.etTitle.setHint(R.string.create_document_label)
                // Save stays disabled until the title watcher below sees text.
                binder.btnSave.isEnabled = false
            }
            // Edit mode prefills both fields. These setText calls run before the watchers are
            // added, so they do not fire them.
            contentDocument != null -> {
                binder.etTitle.setText(contentDocument?.title, TextView.BufferType.EDITABLE)
                binder.etNotes.setText(contentDocument?.notes, TextView.BufferType.EDITABLE)
            }
            else -> {
                binder.btnSave.isEnabled = false
                binder.etTitle.setHint(R.string.create_document_edittext_title)

            }
        }

        // The preview needs the image view's measured size, which exists only after layout. The
        // listener removes itself first so it runs once.
        binder.imageLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binder.imageLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                absolutePath?.let { path ->
                    if (supportedImageFileExtensions.contains(fileExt)) {
                        // Falls back to the screen size when the view still measures zero.
                        val reqWidth = binder.imageView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
                        val reqHeight = binder.imageView.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
                        binder.imageView.setImageBitmap(decodeSampledBitmap(path, reqWidth, reqHeight))
                    } else {
                        // Files that are not images show a fixed icon chosen by extension instead
                        // of a decoded bitmap.
                        binder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        // A missing extension falls through to the generic icon
                        fileExt.let { fileExtName ->
                            when {
                                fileExtName.equals("pdf") -> {
                                    binder.imageView.setImageDrawable(activity!!.getDrawable(R.drawable.ic_pdf_doc_icon))
                                }
                                fileExtName.equals("docx") || fileExtName.equals("doc")  -> {
                                    binder.imageView.setImageDrawable(activity!!.getDrawable(R.drawable.ic_word_doc_icon))
                                }
                                fileExtName.equals("xlsx") || fileExtName.equals("xls") -> {
                                    binder.imageView.setImageDrawable(activity!!.getDrawable(R.drawable.ic_excel_doc_icon))
                                }
                                else -> binder.imageView.setImageDrawable(activity!!.getDrawable(R.drawable.ic_other_doc_icon))
                            }
                        }
                    }
                }
            }
        })

        binder.etNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // Caps notes at 1000 characters by cutting the excess from the buffer in
                    // place. For example, pasting 1200 characters keeps the first 1000 and shows a
                    // toast. The delete fires this watcher again, but that pass sees exactly 1000
                    // and does nothing.
                    var maxNotesCharacterLimit = 1000
                    if(s.length > maxNotesCharacterLimit){
                        s.delete(1000, s.length)
                        var toast = Toast.makeText(context, "Notes section exceeds maximum allowed length", Toast.LENGTH_SHORT)
                        toast.show()

                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })


        binder.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Enables the button while a title is present; clearing the title disables it.
                if(s.isNotEmpty()){
                    binder.btnSave.isEnabled = true
                    binder.btnSave.setBackgroundResource(R.color.colorPrimary)
                    binder.btnSave.setTextColor(resources.getColor(R.color.white))
                } else {
                    binder.btnSave.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        binder.btnSave.setSafeOnClickListener{
            // The analytics event is sent before the save request starts.
            Analytics.trackEvent(AnalyticsKeys.MEDICAL_DOCUMENTS_SAVE_DOCUMENT.eventType)
            onSaveClicked()
        }
        binder.btnCancel.setOnClickListener {
            // Cancel returns to the previous back stack entry without saving anything.
            requireActivity().supportFragmentManager.popBackStack()
        }

    }


    /**
     * Decodes the file at a power-of-two sample size, so the bitmap is no larger than needed to
     * cover reqWidth by reqHeight. A failed read leaves the sample size at 1.
     */
    private fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // The first pass reads only the image dimensions into options without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Doubles while both halved sides still meet the request. A 4000x3000 image with a
        // 1000x700 request gives 2 (2000x1500), then 4 (1000x750), and stops because 500 < 1000.
        // The result is decoded at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }

    private fun onSaveClicked() {
        // Editing sends only id, title and notes, and a document without an id sends nothing. New
        // content is always typed HEALTH_JOURNAL and tied to the current user and the selected
        // pet.
        if (contentDocument != null) {
            contentDocument?.id?.let { id ->
                viewModel.patchContentByContentId(id, binder.etTitle.text.toString(), binder.etNotes.text.toString())
            }
        } else {
            val type = ContentType.HEALTH_JOURNAL
            val userId = viewModel.getUser?.userId ?: ""
            val petId = UserDefaults.getInstance().selectedPet?.id!!
            viewModel.createDocument(type, userId, petId, binder.etTitle.text.toString(), binder.etNotes.text.toString())
        }
    }

    /**
     * Uploads the picked file to content that already exists; a null id skips the upload.
     */
    private fun uploadDocument(contentId: String?, absolutePath: String) {
        contentId?.let {
            viewModel.uploadAttachment(contentId, absolutePath, fileExt)
        }
    }

    private fun subscribeToDocumentChanges() {
        // Maps the view model's numeric command codes to the spinner, messages and navigation.
        // Codes with no branch here are ignored.
        viewModel.navigationCommand.observe(viewLifecycleOwner, {
            when (it) {
                // loading
                0 -> showLoadingSpinner()
                // document created
                1 -> {
                    hideLoadingSpinner()
                    requireActivity().supportFragmentManager.popBackStack()
                }
                // error
                2 -> {
                    hideLoadingSpinner()
                }
                // document creation failed
                3 -> {
                    hideLoadingSpinner()
                    val petId = UserDefaults.getInstance().selectedPet?.id ?: ""
                    Toast.makeText(requireActivity(), "Unable to create document", Toast.LENGTH_SHORT).show()
                    // Logs the selected pet id alongside the failure.
                    Timber.e("Document creation failed for pet %s", petId)
                }
                // changes saved
                4 -> {
                    hideLoadingSpinner()
                    requireActivity().supportFragmentManager.popBackStack()
                }
                // saving changes failed
                5 -> {
                    hideLoadingSpinner()
                    Toast.makeText(requireActivity(), "Failed to save changes", Toast.LENGTH_SHORT).show()
                }
                // action not allowed in the demo app
                8 -> {
                    hideLoadingSpinner()
                    showForbidDemoAppError()
                }
            }
        })

        // New content arrives here after createDocument. With a file path, its id is used to start
        // the attachment upload instead of leaving the screen. Without one, the screen closes.
        viewModel.content.observe(viewLifecycleOwner, {
            absolutePath?.let { absolutePath ->
                uploadDocument(it.id, absolutePath)
            } ?: requireActivity().supportFragmentManager.popBackStack()
        })
    }

    companion object {

        const val ABSOLUTE_PATH = "ABSOLUTE_PATH"
        const val FILE_EXTENSION = "FILE_EXTENSION"
        const val CONTENT_DOCUMENT = "CONTENT_DOCUMENT"

        val tag: String = CreateDocumentFragment::class.java.simpleName

        /**
         * Arguments go into a Bundle so they survive the fragment being recreated. onCreate reads
         * them back with the same keys.
         */
        fun newInstance(absolutePath: String?, fileExt: String?, contentDocument: ContentDocument? = null) =
            CreateDocumentFragment().apply {
                arguments = Bundle().apply {
                    putString(ABSOLUTE_PATH, absolutePath)
                    putString(FILE_EXTENSION, fileExt)
                    putParcelable(CONTENT_DOCUMENT, contentDocument)
                }
            }
    }
}
