/*
 * Lets the user tick documents from a list passed in the fragment arguments and send them through
 * an Android share chooser as plain text. The document list and the parallel selectedItems list of
 * booleans are shared with the adapter, and positions index both, so they must stay the same
 * length and order. Row clicks, row deletes and the select-all checkbox all update selectedItems,
 * then refresh the share button's visibility and the checkbox state. A successful share result
 * pops this fragment off the back stack.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentShareDocumentBinding
import com.valsaro.pets.model.ContentDocument

class DocumentShareFragment : BaseFragment() {


    lateinit var  binder: FragmentShareDocumentBinding
    private  lateinit var  checkAllChangeListener : CompoundButton.OnCheckedChangeListener



    companion object {
        /**
         * Copies the list into an ArrayList because Bundle stores parcelable lists only as
         * ArrayList; onCreate reads it back under the same key.
         */
        fun newInstance (listOfDocument :List<ContentDocument>):DocumentShareFragment {
            val fragment= DocumentShareFragment()
            val bundle=Bundle()
            val arrayList = ArrayList(listOfDocument)
            bundle.putParcelableArrayList(LIST_OF_DOCUMENTS,arrayList)
            fragment.arguments = bundle
            return fragment

        }
        const val LIST_OF_DOCUMENTS ="LIST_OF_DOCUMENTS"

    }

    lateinit var listOfDocuments : ArrayList<ContentDocument>
    private  val selectedItems : MutableList<Boolean> = ArrayList<Boolean>()

    private lateinit var adapter : ContentDocumentListShareAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if the key holds no list; with no arguments at all, listOfDocuments stays
            // uninitialized and later access fails.
            listOfDocuments = it.getParcelableArrayList<ContentDocument> (LIST_OF_DOCUMENTS)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_share_document, container,false)
        binder.share = this
        // Order matters: the adapter must exist before the RecyclerView is given it, and
        // initListeners assigns the checkAllChangeListener that updateCheckAll later reattaches.
        configureAdapter()
        setupRecyclerView()
        initListeners()
        showHideShareButton()

        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        selectedItems.clear()
        // Fills selectedItems with one false per document, so every index starts unselected; this
        // runs after onCreateView, where the adapter was built with this same selectedItems
        // object.
        listOfDocuments.forEach { selectedItems.add(false) }
        binder.hasShare=true
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text=getString(R.string.document_share_title)
    }


    override fun onResume() {
        super.onResume()
        activity?.let { it.findViewById<TextView>(R.id.toolbar_title_textview)!!.text=getString(R.string.document_share_title) }
    }


    private fun configureAdapter(){

        adapter= ContentDocumentListShareAdapter(
            listOfDocuments,
            activity!!,
            object :ContentDocumentListShareAdapter.RecyclerViewClickListener{
                override fun onRadioButtonClicked(position: Int, state: Boolean) {
                    selectedItems[position] = state
                    showHideShareButton()
                    updateCheckAll()

                }

                override fun onDeleteClicked(position: Int) {
                    // Removes from both lists at the same position so they stay aligned; deleting
                    // index 1 of three documents shifts the old index 2 to index 1 in both.
                    listOfDocuments.removeAt(position)
                    selectedItems.removeAt(position)
                    adapter.notifyDataSetChanged()
                    showHideShareButton()
                    updateCheckAll()

                }

            },
            selectedItems
        )
    }

    private fun updateCheckAll(){
        // Detach the listener so the programmatic change doesn't select or clear every item
        setCheckAllChangeListener(null)
        // No selection unchecks the box; otherwise it is checked only when the selected count
        // equals the list size, so 2 of 3 selected leaves it unchecked.
        if(selectedItems.filter{it}.toList().isEmpty())  binder.root.findViewById<CheckBox>(R.id.rb_select_all).isChecked=false
        else binder.root.findViewById<CheckBox>(R.id.rb_select_all).isChecked=selectedItems.filter { it }.toList().size ==listOfDocuments.size
        setCheckAllChangeListener(checkAllChangeListener)
    }

    private fun showHideShareButton(){
        // Hidden whenever no item is selected, shown as soon as at least one is.
        if( selectedItems.filter{it }.toList().isEmpty()) binder.root.findViewById<ImageButton>(R.id.share_medical_document).visibility=View.GONE
        else binder.root.findViewById<ImageButton>(R.id.share_medical_document).visibility=View.VISIBLE
    }


    private fun setupRecyclerView(){
        binder.root.findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(requireContext()))
        binder.root.findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
    }

    private fun initListeners(){
        binder.root.findViewById<ImageButton>(R.id.share_medical_document).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                var selectedItemIndices:MutableList<Int> = mutableListOf()

                // Collects indices in list order, so the shared text follows the on-screen order.
                selectedItems.forEachIndexed{ i, v ->
                    if(v){
                        selectedItemIndices.add(i)
                    }

                }


                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_document_string))

                intent.putExtra(Intent.EXTRA_TEXT,getStringToShare(selectedItemIndices))

                startActivityForResult(Intent.createChooser(intent, "Share"), SHARE_DOCUMENT)
            }

        })


        checkAllChangeListener=object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // Sets every entry to the box state, so unchecking the box also clears a partial
                // selection.
                for (i in 0 until selectedItems.size) selectedItems[i] = isChecked
                adapter.notifyDataSetChanged()
                showHideShareButton()
            }
        }

        setCheckAllChangeListener(checkAllChangeListener)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with this request code closes the screen; any other result keeps it open.
        if (resultCode == Activity.RESULT_OK && requestCode == SHARE_DOCUMENT){
            fragmentManager?.popBackStack()
        }


    }

    private fun getStringToShare(selectedItemIndices:List<Int>): String {
        var shareString=getString(R.string.share_document_string)+"\n\n"
        selectedItemIndices.forEach{
            // Only the first attachment's URL is used; a document without one falls back to its
            // notes, and one with neither adds nothing. A document with URL u followed by one with
            // notes n gives the heading, a blank line, u, a blank line, n and a blank line.
            var url= listOfDocuments[it].attachments?.firstOrNull()?.url
            if(url!=null){
                shareString=shareString+url+"\n\n"
            }
            else if(!listOfDocuments[it].notes.isNullOrEmpty())shareString=shareString+listOfDocuments[it].notes+"\n\n"
        }
        return shareString
    }

    /**
     * Looks the checkbox up by id on each call; passing null detaches the listener.
     */
    private fun setCheckAllChangeListener(listener:CompoundButton.OnCheckedChangeListener?){
        binder.root.findViewById<CheckBox>(R.id.rb_select_all).setOnCheckedChangeListener(listener)

    }


}
