/*
 * Fragment screen with three buttons: take a photo with the camera, pick an existing image from
 * the media store, or go back. onCreateView inflates the layout through data binding, assigns the
 * lateinit buttons and only then wires their click handlers. Camera and gallery launches go
 * through the host activity with request codes 0 and 1. When a matching result reaches this
 * fragment, the AddPet read from the UserDefaults singleton is written back through it. Going back
 * pops the back stack through the "ADDPICTURE" entry.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentTakePictureBinding
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.UserDefaults

class TakePicture : Fragment() {

    lateinit var binder : FragmentTakePictureBinding
    lateinit var takePicture : Button
    lateinit var getPicture : Button
    lateinit var goBack : Button
    val defaults : UserDefaults = UserDefaults.getInstance()
    /**
     * Read once, when the fragment object is constructed, and not on each result; onActivityResult
     * saves this same reference.
     */
    var pet : AddPet = UserDefaults.getInstance().getPet()

    companion object {
        private val TAKE_PICTURE : String = "TAKEPICTURE"

        fun getTakePicture() : String {
            return TAKE_PICTURE
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_take_picture, container, false)
        takePicture = binder.btnTakePicture
        getPicture = binder.btnGetPicture
        goBack = binder.btnGoBack

        // Must follow the three assignments above, because the listeners read lateinit buttons
        // that would throw if still unset.
        setUpClickListeners()
        return binder.root
    }

    private  fun setUpClickListeners(){
        getPicture.setOnClickListener { getPicture() }
        takePicture.setOnClickListener { takePicture() }
        goBack.setOnClickListener { popFragment() }

    }

    private

    fun takePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Request code 0 marks a camera capture; the safe call means nothing launches while the
        // fragment is detached from an activity.
        activity?.startActivityForResult(takePictureIntent, 0)

    }

    private
    fun getPicture() {
        val pickPhoto = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Request code 1 marks a gallery pick: ACTION_PICK on EXTERNAL_CONTENT_URI lets the user
        // choose an existing image.
        activity?.startActivityForResult(pickPhoto, 1)

    }

    fun popFragment() {
        // POP_BACK_STACK_INCLUSIVE removes the entry named ADDPICTURE and everything above it; if
        // no entry has that name, nothing is popped. The !! throws when the fragment has no
        // manager.
        fragmentManager!!.popBackStack("ADDPICTURE", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The pet is saved only for request codes 0, 1 or 2 with RESULT_OK. Any other code, or a
            // cancel, leaves it unsaved.
            0, 1, 2 -> if (resultCode == Activity.RESULT_OK) {
               defaults.savePet(pet)
            }
        }
    }
}
