/*
 * Lists the selected pet's health-journal documents and lets the user add, delete, share and open
 * them. onActivityCreated starts the fetch. The document observer stores the list in
 * listOfDocuments, and the GET_CONTENT_COMPLETE command then builds the adapter from it, so the
 * stored list must be current when that command arrives. Adding starts with a permission check and
 * the document limit, goes through the host's option sheet back to createMedicalDocumentsResponse,
 * and then to a picker or camera intent; its result in onActivityResult sets absoluteFilePath and
 * opens CreateDocumentFragment. A download-complete receiver, registered in onCreate and
 * unregistered in onDestroy, opens finished downloads in a viewer app.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.microsoft.appcenter.analytics.Analytics.trackEvent
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.adapter.ContentDocumentListAdapter
import com.valsaro.pets.adapter.DeleteDocumentClickListener
import com.valsaro.pets.databinding.FragmentMedicalDocumentBinding
import com.valsaro.pets.enums.AnalyticsKeys.*
import com.valsaro.pets.enums.ContentType
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.model.timeline.viewmodel.DocumentViewModel
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.UserAlertsAndAnalytics
import com.valsaro.pets.util.UserDefaults

import java.io.File

import timber.log.Timber

/**
 * Extension given to CreateDocumentFragment for camera photos instead of one looked up from a URI.
 */
const val JPEG_EXTENSION = "jpeg"

const val TAKE_DOCUMENT_PHOTO = 0

const val UPLOAD_DOCUMENT_PHOTO = 1

const val SELECT_GALLERY_IMAGE = 2

/**
 * addDocuments shows the limit dialog at this many adapter items: with 10 documents the dialog
 * shows, with 9 the add options open.
 */
const val MAX_DOCUMENT_LIMIT = 10

class MedicalDocument : BaseFragment(), CreateMedicalDocumentsResponseListener, DeleteDocumentClickListener {

    lateinit var binder: FragmentMedicalDocumentBinding
    /**
     * Built in configureAdapter and null until the first fetch completes; addDocuments counts null
     * as zero documents.
     */
    var adapter: ContentDocumentListAdapter? = null
    /**
     * Path of the file being added: the camera's target file, its compressed copy, or the resolved
     * path of a picked file; navigateToCreateDocumentFragmet reads it.
     */
    var absoluteFilePath: String? = null
    /**
     * The host activity when it implements CreateMedicalDocumentsListener; otherwise it is null
     * and the add options never open.
     */
    private var listener: CreateMedicalDocumentsListener? = null
    /**
     * Latest list from the document observer; configureAdapter and the share action read it.
     */
    var listOfDocuments: List<ContentDocument>? = null

    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private val PICK_IMAGE_REQUEST = 2
    private val PICK_DOCUMENT_REQUEST = 1
    private val CAPTURE_PHOTO_REQUEST = 0

    private val viewModel by viewModels<DocumentViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered on the activity for the fragment's whole lifetime; onDestroy unregisters it.
        activity?.registerReceiver(
            documentDownloadCompleteReceive,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    val documentDownloadCompleteReceive = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            Timber.d("received action is: ${intent?.action}")
            Timber.d("received data is: ${intent?.data}")
            Timber.d("received extrax is: ${intent?.extras}")


            // Only download-complete broadcasts are handled.
            if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // A missing id gives 0.
                val downloadId: Long = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0)

                // Looks up the download's row by id; nothing opens when no row is found or the
                // status is not successful.
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                val manager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(query)
                Timber.d("downloadId is: $downloadId")
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)

                    Timber.d("columnIndex is: $columnIndex")

                    val status = cursor.getInt(columnIndex)
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))

                        Timber.d("uriString is: $uriString")

                        // The extension is the text after the last dot; with no dot, lastIndexOf
                        // gives -1, so the whole string is used. Example: a local URI ending in
                        // report.pdf gives pdf, which the MIME map turns into application/pdf.
                        val index = uriString.lastIndexOf(".") + 1
                        val extention = uriString.substring(index)

                        Timber.d("extention is: $extention")

                        var uri = Uri.parse(uriString)

                        Timber.d("uri is: $uri")

                        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention)

                        Timber.d("type is: $type")
                        Timber.d("uri.scheme: ${uri.scheme}")

                        // file:// URIs cannot be shared with other apps, so expose them through the FileProvider
                        if ("file" == uri.scheme)
                        {
                            val shareFile = File(uri.path!!)
                            // The authority string must match the FileProvider the app declares,
                            // or getUriForFile fails.
                            uri = FileProvider.getUriForFile(activity!!, "com.valsaro.pets.FileProvider", shareFile)
                        }

                        Timber.d("uri to use is: $uri")

                        val viewFile = Intent()
                        viewFile.action = Intent.ACTION_VIEW
                        viewFile.setDataAndType(uri, type)
                        // NO_HISTORY keeps the viewer out of the back stack, and the read grant
                        // lets it open the content URI.
                        viewFile.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        viewFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        // When no app can show the type, a toast is shown instead of the app
                        // crashing.
                        try {
                            activity?.startActivity(viewFile)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                            ToastUtils.showShort("No App found to view this document.")
                        }
                    }
                }
                // Closed whether or not a row was found.
                cursor.close()
            }
        }
    }

    private fun subscribeToDocumentChanges() {
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                DocumentViewModel.ON_LOADING -> showLoadingSpinner()
                DocumentViewModel.GET_CONTENT_COMPLETE -> {
                    hideLoadingSpinner()
                    // The adapter is built only after the fetch completes.
                    configureAdapter()
                }
                DocumentViewModel.DELETE_DOCUMENT_COMPLETE -> {
                    hideLoadingSpinner()
                    // Lets the adapter update itself after a delete.
                    adapter?.handleAadpterChanges()
                }
                else -> {
                }
            }
        })

        viewModel.document.observe(viewLifecycleOwner, Observer {
            // Stores the list and switches between the list and the empty state.
            listOfDocuments = it.data
            binder.hasDocuments = !listOfDocuments.isNullOrEmpty()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_medical_document, container, false)
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are attached
        // again on each view creation.
        subscribeToDocumentChanges()
        return binder.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The bell item is hidden on this screen.
        menu.findItem(R.id.action_bell_icon).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            // Sharing opens only after a list has been loaded, and it receives the whole list.
            listOfDocuments?.let {
                transaction(DocumentShareFragment.newInstance(it), null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun transaction(
        fragment: Fragment,
        tag: String?
    ) {
        // MainActivity hosts screens in R.id.container; any other host uses
        // R.id.fragment_container.
        val container = when (requireActivity()) {
            is MainActivity -> {
                R.id.container
            }
            else -> {
                R.id.fragment_container
            }
        }
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(container, fragment, tag)
            .addToBackStack(null)
            .commit()
    }





    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fetch starts here; hasDocuments stays true until the document observer sets it from
        // the fetched list.
        fetchContentDocumentByThingId()
        binder.hasDocuments = true
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text = getString(R.string.documents)

        binder.addMedicalDocument.setOnClickListener {
            trackEvent(MEDICAL_DOCUMENTS_ADD_DOCUMENT.eventType)
            addDocuments()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface can show the add options.
        if (context is CreateMedicalDocumentsListener) {
            listener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not just its view, matching the register
        // call in onCreate.
        adapter?.tearDown()
        activity?.unregisterReceiver(documentDownloadCompleteReceive)
    }

    override fun createMedicalDocumentsResponse(view: View) {
        // Dispatches on the id of the option tapped in the host's sheet; unknown ids are ignored,
        // and the gallery option logs no analytics event.
        when (view.id) {
            R.id.upload_document ->  {
                trackEvent(MEDICAL_DOCUMENTS_ADD_DOCUMENT_UPLOAD_PHOTO.eventType)
                uploadDocument()
            }
            R.id.gallery -> openGallery()
            R.id.take_document_photo -> {
                trackEvent(MEDICAL_DOCUMENTS_ADD_DOCUMENT_TAKEP_PHOTO.eventType)
                takeDocumentPhoto()
            }
            R.id.create_document -> {
                trackEvent(MEDICAL_DOCUMENTS_ADD_DOCUMENT_CREATE_DOCUMENT.eventType)
                createDocument()
            }
        }
    }


    private fun fetchContentDocumentByThingId() {
        showLoadingSpinner()
        // Needs a stored selected pet with an id; otherwise no request is sent.
        UserDefaults.instance.selectedPet?.let {
            val thingId = it.id
            thingId?.let { viewModel.getContentByThingId(it, ContentType.HEALTH_JOURNAL) }
        }
    }

    private fun configureAdapter() {
        val layoutManager = LinearLayoutManager(activity)
        // Uses view!!, so it must run while the view exists, which the viewLifecycleOwner observer
        // ensures.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // With a null list, the adapter field keeps whatever it held before.
        listOfDocuments?.let {
            adapter = ContentDocumentListAdapter(it.toMutableList(), requireActivity(), this)
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun addDocuments() {
        // Both camera and storage permission must be granted before the limit is checked.
        if (checkPermission()) {
            val isLimitExceeded = (adapter?.itemCount ?: 0) >= MAX_DOCUMENT_LIMIT
            if (isLimitExceeded) {
                DialogUtil.showSyncUpErrorDialog(requireActivity(), R.string.document_limit_reached,
                    R.string.document_limit_reached_description, R.string.dismiss, null,null,null)
            } else {
                listener?.showCreateMedicalDocumentOptions(this)
            }
        } else {
            // After the user grants both, requestPermission calls addDocuments again.
            requestPermission()
        }
    }

    private fun uploadDocument() {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, ConstantsAndKeys.MIME_TYPES)
            startActivityForResult(intent, PICK_DOCUMENT_REQUEST)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
    private fun takeDocumentPhoto() {
        try {
            val intentTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The target file is created before launch so the camera can write to it through the
            // FileProvider URI; its path is kept for onActivityResult, because the camera returns
            // no data when EXTRA_OUTPUT is set.
            val photoFile = FileUtils.createFile(activity!!)
            absoluteFilePath = photoFile.absolutePath
            val photoURI = FileProvider.getUriForFile(requireActivity().baseContext, "com.valsaro.pets.FileProvider", photoFile)
            photoURI?.let {
                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intentTakePhoto, CAPTURE_PHOTO_REQUEST)
            }
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    private fun openGallery() {
        try {
            // Picks from the internal images store, wrapped in a chooser.
            val uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
            val intent = Intent(Intent.ACTION_PICK, uri)
            val picturePath = "Select Picture"
            val chooser = Intent.createChooser(intent, picturePath)
            startActivityForResult(chooser, PICK_IMAGE_REQUEST)
        } catch (e: ActivityNotFoundException) {
            // When no gallery app can handle the intent, an alert with the gallery error text is
            // shown.
            requireActivity().baseContext.let {
                val userAlert = UserAlertsAndAnalytics(it)
                userAlert.userAlert(getString(R.string.gallery_error_message), getString(R.string.gallery_error_title))
            }
        }
    }

    private fun createDocument() {
        // Opens an empty CreateDocumentFragment in R.id.container whatever the host activity is.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CreateDocumentFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun checkPermission(): Boolean {
        // True only when both camera and read-storage permissions are granted.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        // Dexter asks for both permissions in one request.
        Dexter.withActivity(activity)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // Only a full grant continues into addDocuments; a partial grant logs the
                    // decline event.
                    if (report!!.areAllPermissionsGranted()) {
                        trackEvent(CAMERA_REQUEST_ACCEPT.eventType)
                        addDocuments()
                    } else {
                        trackEvent(CAMERA_REQUEST_DECLINE.eventType)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    // Continues the request, so the system dialog still shows without any
                    // rationale screen.
                    token?.continuePermissionRequest()
                }
            }).check()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CAPTURE_PHOTO_REQUEST -> {
                    absoluteFilePath?.let {
                        // The path returned by compression replaces the raw photo path.
                        absoluteFilePath = FileUtils.compressImage(it, activity!!)
                    }
                    // A camera result has no data URI, so the JPEG extension is used.
                    navigateToCreateDocumentFragmet(null, CAPTURE_PHOTO_REQUEST)
                }
                PICK_DOCUMENT_REQUEST, PICK_IMAGE_REQUEST ->  {
                    // Both pickers return a URI in data and go through the same checks.
                    processUploadDocument(data)
                }
            }
        }
    }

    private fun navigateToCreateDocumentFragmet(data: Uri?, requestCode: Int) {
        // Without a path, only a log line is written and no screen opens.
        absoluteFilePath?.let { absoluteFilePath ->
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    CreateDocumentFragment.newInstance(
                        absoluteFilePath,
                        if (requestCode == CAPTURE_PHOTO_REQUEST) JPEG_EXTENSION else FileUtils.getFileExtension(requireActivity(), data)
                    ),
                    CreateDocumentFragment.tag
                )
                .addToBackStack(null)
                .commit()
        }
            ?: Timber.d("absoluteFilePath is null.")
    }

    private fun processUploadDocument(data: Intent?) {
        // Expects a successful picker result to carry a URI in data.
        val uri = Uri.parse(data!!.dataString)
        // Resolves the URI to a file path; a null path leads to the upload-failure toast.
        val filePath = FileUtils.getPathFromUri(requireActivity(), uri, false)
        if (filePath != null) {
            // Checks run in order, type first and then size, and each failure has its own message.
            if (FileUtils.isValidMimeType(filePath)) {
                if (FileUtils.isFileSizeValid(filePath)) {
                    absoluteFilePath = filePath
                    navigateToCreateDocumentFragmet(uri, PICK_DOCUMENT_REQUEST)
                } else {
                    DialogUtil.showSyncUpErrorDialog(requireActivity(), R.string.file_size_error_title,
                        R.string.file_size_error_message, R.string.dismiss, null,
                        View.OnClickListener {
                            // Dismissing the size error closes the dialog and restarts the add
                            // flow so another file can be chosen.
                            DialogUtil.hideSyncUpDialog()
                            trackEvent(FILE_SIZE_DISMISS.eventType)
                            addDocuments()
                        },null)
                }
            } else {
                Toast.makeText(requireActivity(), getString(R.string.file_type_not_supported), Toast.LENGTH_SHORT).show()
            }
        } else {
            ToastUtils.showShort(R.string.file_upload_failure_msg)
        }
    }

    override fun onDeleteDocumentClicked(id: String) {
        // The result comes back as DELETE_DOCUMENT_COMPLETE on navigationCommand.
        viewModel.deleteContentByContentId(id)
    }
}
