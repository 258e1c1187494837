/*
 * Drives document content for a thing through ContentRepository. Each public method subscribes to
 * one repository call, keeps the subscription in a shared CompositeDisposable and reports progress
 * as integer codes on navigationCommand. Results go to separate LiveData fields, content for a
 * created document and document for a fetched list, each converted with toAppVersion first. Every
 * request posts ON_LOADING when subscribed, so observers treat the next code as the end of that
 * request. onCleared disposes any request still running.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.pets.enums.ContentType
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.ContentDocument
import com.valsaro.pets.model.ContentDocumentResponse
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.repository.ContentRepository
import com.valsaro.pets.repository.UserRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class DocumentViewModel @Inject
constructor(
        val app: Application,
        private var repository: ContentRepository,
        private var userRepository: UserRepository
) : AndroidViewModel(app) {

    // Shared by all requests so onCleared can cancel every pending one with a single call.
    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    var content: MutableLiveData<ContentDocument> = MutableLiveData()

    var document: MutableLiveData<ContentDocumentResponse> = MutableLiveData()

    var navigationCommand: MutableLiveData<Int> = MutableLiveData()

    // Read once when the ViewModel is built, so later changes to the saved user are not reflected
    // here.
    val getUser: User? = userRepository.getSavedUserDetail()

    // Success updates content, not navigationCommand, so no completion code is emitted for a
    // created document; failures go through handleErrorCodes.
    fun createDocument(documentType: ContentType, userId: String, thingId: String, title: String, notes: String) {
        // doOnSubscribe here uses setValue, which LiveData accepts only on the main thread, so
        // this method must be called from there.
        val disposable: Disposable = repository.createDocument(documentType, userId, thingId, title, notes)
                .doOnSubscribe { navigationCommand.value = ON_LOADING }
                .subscribe(Consumer { document -> content.postValue(document.toAppVersion()) }, Consumer { e ->
                    Timber.e(e)
                    handleErrorCodes(e)
                })
        compositeDisposable.add(disposable)
    }

    // Maps a failure to one code: FORBID_DEMO_APP_ERROR when isForbidDemoAppError matches,
    // otherwise UPLOAD_DOCUMENT_ERROR. It also uses setValue, so it has to run on the main thread.
    private fun handleErrorCodes(throwable: Throwable) {
        if (throwable.isForbidDemoAppError()) {
            navigationCommand.value = FORBID_DEMO_APP_ERROR
        } else {
            navigationCommand.value = UPLOAD_DOCUMENT_ERROR
        }
    }

    fun uploadAttachment(contentId: String, path: String, fileExt: String?) {
        // UPLOAD_ATTACHMENT_COMPLETE is posted only after success; failure is logged and posts
        // UPLOAD_DOCUMENT_ERROR.
        val disposable: Disposable = repository.uploadAttachment(contentId, path, fileExt)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .subscribe(Consumer { document ->
                    Timber.d("Attachment uploaded for content-id %s", contentId)
                    // The upload result itself is dropped; only this code tells observers the
                    // upload finished.
                    navigationCommand.postValue(UPLOAD_ATTACHMENT_COMPLETE)
                }, Consumer {
                    Timber.e("Upload attachment failed")
                    navigationCommand.postValue(UPLOAD_DOCUMENT_ERROR)
                })
        compositeDisposable.add(disposable)
    }

    fun patchContentByContentId(contentId: String, title: String, notes: String) {
        // doAfterTerminate runs after either consumer, so a failed patch posts PATCH_CONTENT_ERROR
        // and then PATCH_CONTENT_COMPLETE.
        val disposable: Disposable = repository.patchContentByContentId(contentId, title, notes)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .doAfterTerminate { navigationCommand.postValue(PATCH_CONTENT_COMPLETE) }
                .subscribe(Consumer { Any() }, Consumer { e ->
                    Timber.e(e)
                    navigationCommand.postValue(PATCH_CONTENT_ERROR)
                })
        compositeDisposable.add(disposable)
    }

    // On failure document is left unchanged and only a log line is written, yet
    // GET_CONTENT_COMPLETE is still posted after termination, so the code alone does not separate
    // success from failure.
    fun getContentByThingId(thingId: String, type: ContentType) {
        val disposable: Disposable = repository.getContentByThingId(thingId, type)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .doAfterTerminate { navigationCommand.postValue(GET_CONTENT_COMPLETE) }
                .subscribe(Consumer { response -> document.postValue(response.toAppVersion()) }, Consumer { Timber.e("Failed to get content documents for thing-id %s", thingId) })
        compositeDisposable.add(disposable)
    }

    // The repository call completes without a value, hence the Action consumer; as with fetching,
    // DELETE_DOCUMENT_COMPLETE follows both success and a logged failure.
    fun deleteContentByContentId(contentId: String) {
        val disposable: Disposable = repository.deleteContentByContentId(contentId)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .doAfterTerminate { navigationCommand.postValue(DELETE_DOCUMENT_COMPLETE) }
                .subscribe(Action { Any() }, Consumer { Timber.e("Failed to delete documents for content-id %s", contentId) })
        compositeDisposable.add(disposable)
    }

    // Codes emitted on navigationCommand; observers compare against these values, so each must
    // stay distinct.
    companion object {
        const val ON_LOADING = 0
        const val UPLOAD_ATTACHMENT_COMPLETE = 1
        const val UPLOAD_DOCUMENT_COMPLETE = 2
        const val UPLOAD_DOCUMENT_ERROR = 3
        const val PATCH_CONTENT_COMPLETE = 4
        const val PATCH_CONTENT_ERROR = 5
        const val GET_CONTENT_COMPLETE = 6
        const val DELETE_DOCUMENT_COMPLETE = 7
        const val FORBID_DEMO_APP_ERROR = 8
    }
}
