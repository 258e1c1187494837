/*
 * Lets the user rotate and circle-crop a photo loaded from a URL in the fragment arguments, then
 * saves the result as a JPEG and hands its path to photoEditOnCompleteListener. onCreateView adds
 * a circle image sized to the crop overlay, and pads the PhotoView to the same inset whenever the
 * overlay is laid out. onActivityCreated loads the bitmap and wires up save, retry, a 90-degree
 * rotate button and a rotation slider. Saving runs saveOutput, then getCroppedImage, then
 * getVisibleRectangleBitmap: it snapshots the rendered view, maps the crop circle back into
 * snapshot pixels, cuts that square out with the view's rotation applied, and writes it to a file.
 */
package com.valsaro.pets.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.customView.CropOverlayView
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.ImageViewUtil
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

/**
 * Bundle key under which newInstance stores the image location and onCreate reads it back.
 */
private const val AVATAR_URL = "param1"

/**
 * Subtracted from slider progress to get a rotation in degrees; for example progress 180 gives 0
 * degrees and progress 90 gives -90.
 */
const val ROTATION_OFFSET : Float = 180F

const val DEFAULT_ROTATION: Float = 0F

/**
 * Slider position that resetImage restores; minus ROTATION_OFFSET it gives 0 degrees, which
 * matches DEFAULT_ROTATION.
 */
const val DEFAULT_PROGRESS: Int = 180

/**
 * Use the [EditPhotoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EditPhotoFragment : BaseFragment() {

    /**
     * Passed to Glide on every load, including after retry; null when the arguments lack the key.
     */
    private var avatarUrl: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Receives the saved file's absolute path after a successful save, and is cleared in onDetach.
     */
    var photoEditOnCompleteListener: PhotoEditOnCompleteListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MainApp.instance.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            avatarUrl = it.getString(AVATAR_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_photo, container, false)
        val photoView = rootView.findViewById<PhotoView>(R.id.photo_view)
        val cropOverlayContainer = rootView.findViewById<RelativeLayout>(R.id.crop_overlay_container)
        val cropOverlayView = rootView.findViewById<CropOverlayView>(R.id.crop_overlay)

        val circleImageView = ImageView(context)
        circleImageView.setImageDrawable(circleImageView.context.getDrawable(R.drawable.ic_circle))
        circleImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Starts at 0x0; the layout listener below fills in width, height and margins once the
        // overlay knows its crop circle.
        val layoutParams = RelativeLayout.LayoutParams(0, 0)
        circleImageView.layoutParams = layoutParams
        cropOverlayContainer.addView(circleImageView)

        // Runs after each layout pass of the overlay, so the circle and the PhotoView padding
        // follow the crop geometry whenever it changes.
        cropOverlayView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val margin = cropOverlayView.cropLeft
                val topOffset = cropOverlayView.cropTop
                val diameter = cropOverlayView.cropDiameter
                // Mutates the LayoutParams already attached to the circle; for example cropLeft
                // 40, cropTop 200 and diameter 640 place a 640x640 circle with its corner at (40,
                // 200).
                layoutParams.width = diameter
                layoutParams.height = diameter
                layoutParams.setMargins(margin, topOffset, 0, 0)
                // After the ImageView has been laid out, we set padding so that it shares the
                // same padding as the CropOverlayView
                photoView.setPadding(margin, topOffset, margin, topOffset)
            }
        })

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Writes into the host activity's toolbar, so the activity must contain that view.
        requireActivity().findViewById<TextView>(R.id.toolbar_title_textview).text =
            getString(R.string.UpdatePhoto)
        loadImage()
        // The Boolean result is not used here, because every failure path in saveOutput already
        // reports itself with a toast or rethrows.
        view!!.findViewById<Button>(R.id.save).setOnClickListener { saveOutput() }

        view!!.findViewById<Button>(R.id.retry)
            .setOnClickListener { resetImage() }

        view!!.findViewById<ImageView>(R.id.photo_view_rotation_button).setOnClickListener {
            val photoView = view!!.findViewById<PhotoView>(R.id.photo_view)
            // Turns 90 degrees counterclockwise per tap without moving the slider; the next slider
            // change sets the rotation absolutely and replaces these taps.
            photoView.rotation = photoView.rotation - 90F

        }

        view!!.findViewById<SeekBar>(R.id.rotation_slider)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

                // fromUser is not checked, so resetImage setting the progress also recomputes the
                // rotation here.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    val photoView = view!!.findViewById<PhotoView>(R.id.photo_view)
                    photoView.rotation = progress - ROTATION_OFFSET
                }

            })


    }

    override fun onDetach() {
        super.onDetach()
        // Drops both listeners so the detached fragment keeps no reference to its host.
        listener = null
        photoEditOnCompleteListener = null
    }

    /**
     * Builds a separate new fragment, not this one, whose arguments hold the URL that onCreate
     * reads.
     */
    fun newInstance(avatarUrl: String?): EditPhotoFragment {
        val editPhotoFragment = EditPhotoFragment()
        val args = Bundle()
        args.putString(AVATAR_URL, avatarUrl)
        editPhotoFragment.arguments = args
        return editPhotoFragment
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Resets rotation, progress bar, and image
     */
    private fun resetImage() {
        // The rotation is zeroed and the slider reset, and then the bitmap is fetched again from
        // avatarUrl.
        val photoView = view!!.findViewById<PhotoView>(R.id.photo_view)
        photoView.rotation = DEFAULT_ROTATION
        val rotationSld = view!!.findViewById<SeekBar>(R.id.rotation_slider)
        rotationSld.progress = DEFAULT_PROGRESS
        loadImage()
    }

    /**
     * Loads Image using Glide
     */
    private fun loadImage() {
        // Both disk and memory caching are off, so every call fetches and decodes the source
        // again; CustomTarget with no size requests the image at its original dimensions.
        Glide.with(this)
            .asBitmap()
            .load(avatarUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val photoView = view!!.findViewById<PhotoView>(R.id.photo_view)
                    photoView.setImageBitmap(resource)
                }

            })
    }

    /**
     * Returns cropped image as new bitmap
     */
    private fun getCroppedImage(): Bitmap {
        // View.draw renders the view's content without its own rotation, so the snapshot is
        // unrotated and the rotation is applied later through the matrix.
        val visibleRectangleBitmap = getVisibleRectangleBitmap()
        val cropOverlayView = view!!.findViewById<CropOverlayView>(R.id.crop_overlay)
        //get location of PhotoView
        val photoView = view!!.findViewById<PhotoView>(R.id.photo_view)
        // findViewById returns the view itself when its own id matches, so this is the same
        // PhotoView.
        val imageView = photoView.findViewById<View>(R.id.photo_view)

        //get inner bounds of photo view (no padding)
        val bitmapRectCenterInside =
            ImageViewUtil.getBitmapRectCenterInside(visibleRectangleBitmap, imageView)

        //calculate ratio based on scale of underlying bitmap and inner bounds of photoview
        val scaleX: Float = visibleRectangleBitmap.width.toFloat() / bitmapRectCenterInside.width()
        val scaleY: Float = visibleRectangleBitmap.height.toFloat() / bitmapRectCenterInside.height()

        //calculate crop x, y and width and height scaled to original screens ratio
        val x = (cropOverlayView.cropLeft - bitmapRectCenterInside.left)
        val y = (cropOverlayView.cropTop - bitmapRectCenterInside.top)
        val width: Float = cropOverlayView.cropDiameter * scaleX
        val height: Float = cropOverlayView.cropDiameter * scaleY

        // crop bitmap

        val matrix = Matrix()
        // createBitmap transforms the cut region by this matrix, so for angles that are not
        // multiples of 90 the result grows to the rotated bounds.
        matrix.postRotate(view!!.findViewById<PhotoView>(R.id.photo_view).rotation)

        // This initial value is never returned, because either createBitmap succeeds or the catch
        // rethrows.
        var rotatedBitmap: Bitmap = visibleRectangleBitmap
        // If the region falls outside the bitmap, createBitmap throws. A toast is shown, and the
        // exception is passed on to the caller.
        try {
            rotatedBitmap = Bitmap.createBitmap(
                visibleRectangleBitmap,
                (x * scaleX).toInt(),
                abs((y * scaleY).toInt()),
                width.toInt(),
                height.toInt(),
                matrix,
                false
            )
        } catch (e: IllegalArgumentException) {
            ToastUtils.showShort("Error editing photo")
            throw e
        }


        return rotatedBitmap
    }

    /**
     * Returns entire photoview as cropped bitmap
     */
    private fun getVisibleRectangleBitmap(): Bitmap {

        val imageView =
            view!!.findViewById<PhotoView>(R.id.photo_view).findViewById<ImageView>(R.id.photo_view)!!

        // When no drawing cache is available, the view is rendered into a new bitmap of its own
        // size instead.
        var bitmap: Bitmap? = imageView.drawingCache

        if (bitmap == null) {
            // A zero width or height makes createBitmap throw IllegalArgumentException;
            // saveOutput's catch handles that too, but without showing a toast.
            bitmap = Bitmap.createBitmap(
                imageView.width,
                imageView.height,
                Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            imageView.draw(canvas)

        }
        return bitmap
    }

    /**
     * Creates new JPEG of edited photo
     * returns true if successful
     */
    private fun saveOutput(): Boolean {

        // Catches failures from both the snapshot and the crop, and returns before any file is
        // created.
        val croppedImage = try {
            getCroppedImage()
        } catch (e: IllegalArgumentException) {
            hideLoadingSpinner()
            return false
        }

        // FileUtils picks the location; this file's absolute path is what the listener receives.
        val file = FileUtils.createFile(activity as Context)

        val outputStream = BufferedOutputStream(FileOutputStream(file))

        // Quality is 70 on the 0–100 JPEG scale.
        val compressed = croppedImage.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)

        // Closing flushes the buffered bytes, so a close failure is treated the same as a failed
        // compress.
        val closed = try {
            outputStream.close()
            true
        } catch (e: IOException) {
            false
        }
        if (!compressed || !closed) {
            ToastUtils.showShort("Error editing photo")
            hideLoadingSpinner()
            croppedImage.recycle()
            return false
        }
        // The pop is requested before the listener is notified; when fragmentManager is null, the
        // pop is skipped but the listener still runs.
        fragmentManager?.popBackStack()
        photoEditOnCompleteListener?.onEditComplete(file.absolutePath)
        hideLoadingSpinner()
        // The cropped bitmap is not used after the write, so its pixel memory is freed here.
        croppedImage.recycle()
        return true
    }
}
