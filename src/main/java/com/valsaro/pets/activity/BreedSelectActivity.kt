/*
 * Lets the user pick a breed for a pet type and return it to the launching screen. Breeds come
 * from a subscription to UserDefaults.instance.breeds; they are kept for the requested pet type,
 * sorted by name and shown in a RecyclerView. SearchView text becomes an RxJava stream that is
 * debounced and used to filter the list by name prefix. Tapping a row writes its name into the
 * search box, and the save menu item returns that box's text. Both subscriptions share one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.valsaro.pets.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.valsaro.pets.R
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.capitalizeAllWords
import com.valsaro.pets.util.disposedBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Extra key under which the search box text is placed in the result intent.
 */
const val BREED_SELECT_NAME = "BREED_SELECT_NAME"
const val BREED_SELECT_START_CODE = 100
class BreedSelectActivity : AppCompatActivity() {
    private lateinit var adapter: BreedSelectAdapter
    /**
     * Holds the full list for the current pet type. Search results are filtered from this list,
     * not from the adapter's list, so an empty query brings every breed back.
     */
    var data: ArrayList<Breed>? = arrayListOf()
    private lateinit var petType: String

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_breed_select)
        setSupportActionBar(findViewById<Toolbar>(R.id.breed_selector_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.breed_list).layoutManager = layoutManager

        adapter = BreedSelectAdapter(data, this)
        adapter.setBreedClickListener(object: BreedClickListener{
            override fun onItemClick(breedName: String, v: View) {
                // Expanding the search view and then setting the query with submit true pushes the
                // name through the query stream, so the list narrows to names with that prefix.
                findViewById<androidx.appcompat.widget.SearchView>(R.id.searchview).onActionViewExpanded()
                findViewById<androidx.appcompat.widget.SearchView>(R.id.searchview).setQuery(breedName, true)
            }
        })

        //pet type
        val intents = intent.extras
        // The key "pet type " has a trailing space and is matched exactly. A missing extra means
        // "CAT", and only "CAT" gets the cat title: "dog" becomes "DOG" and shows dog_breeds.
        petType = (intents?.get("pet type ")?.toString()?.toUpperCase())?: "CAT"
        val title = findViewById<TextView>(R.id.toolbar_title_textview)
        title.text = (getString(if (petType == "CAT") R.string.cat_breeds else R.string.dog_breeds))

        findViewById<RecyclerView>(R.id.breed_list).adapter = adapter

        // Keep only the breeds of the selected pet type, sorted by name
        val listener = UserDefaults.instance.breeds.subscribe({
            // Each emission replaces data with the breeds whose petType equals the requested type,
            // sorts them in place by name and hands the list to the adapter.
            this.data = it?.filter {
                it.petType == petType
            } as ArrayList<Breed>
            this.data?.sortBy { it.name }
            adapter.setData(data )

        },{
            // Errors are ignored
        })
        listener.disposedBy(compositeDisposable)

        // The query listener is registered only when the stream is subscribed. Both edits and
        // submits emit the current text, and null becomes an empty string.
        val queryObservable:Observable<String> = Observable.create<String> {
            findViewById<androidx.appcompat.widget.SearchView>(R.id.searchview).setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    it.onNext(newText ?: "")
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    it.onNext(query ?: "")

                    return true
                }
            })
        }

        // Debounce emits only after 200 ms without new text, so typing "lab" quickly gives one
        // filter pass. Results are observed on the main thread because they update the adapter.
        val searchObserver = queryObservable.subscribeOn(Schedulers.io())
            .debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // An empty query shows all of data. Otherwise both the breed name and the query go
                // through capitalizeAllWords before the prefix check, so each side is compared in
                // the same form.
                if (it.isEmpty()) {
                    adapter.setData(data)
                } else {
                    adapter.setData(data?.filter { breed ->
                        breed.name.capitalizeAllWords().startsWith(it.capitalizeAllWords())
                    } as ArrayList<Breed>)
                }
            })
        searchObserver.disposedBy(compositeDisposable)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the breed and query subscriptions so neither touches the adapter after the screen
        // is gone.
        compositeDisposable.dispose()
    }

    interface BreedClickListener {
        fun onItemClick(breedName: String, v: View )
    }

    class BreedSelectAdapter(private var breeds: ArrayList<Breed>?,
                             val context: AppCompatActivity)
        : RecyclerView.Adapter<BreedSelectAdapter.ViewHolder>() {

        companion object {
            val default : UserDefaults = UserDefaults.instance
        }

            // Gets the number of breeds in the list
        override fun getItemCount(): Int {
            return breeds?.size ?: 0
        }

        /**
         * Swaps in the new list reference and then refreshes every row on the UI thread, whatever
         * thread the call came from.
         */
        fun setData(data: ArrayList<Breed>?) {
            this.breeds = data
            context.runOnUiThread {
                this.notifyDataSetChanged()
            }

        }
        // Inflates the cell layout from xml when needed
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreedSelectAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.breed_list_item, parent, false)
            return ViewHolder(view)
        }

        // Binds data to a new cell that's about to be shown
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(breeds?.get(position))
        }
        /**
         * Must be set before any row is clicked, or the lateinit access throws. onCreate sets it
         * before the adapter is attached.
         */
        lateinit var listener: BreedClickListener

        fun setBreedClickListener(breedClickListener: BreedClickListener) {
            listener = breedClickListener

        }

        // Creates a new view holder which defines the UI of the cell
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            init {
                itemView.tag = itemView
            }

            // Binds each breed in the ArrayList to a cell
            fun bindItems(item: Breed?) {
                // The tag starts as the row view itself in init and is replaced by the bound
                // breed, which may be null.
                itemView.tag = item
                val breedName = itemView.findViewById(R.id.breed_name) as TextView
                breedName.text = item?.name?.capitalizeAllWords()
                itemView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // The name is read from the adapter's current list at this holder's position. A
                // null name gives an empty string.
                val name = breeds?.get(adapterPosition)?.name?.capitalizeAllWords()?: ""
                this@BreedSelectAdapter.listener.onItemClick(name, view)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.breed_selector_menu, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.save_breed ->{
                val result = Intent()
                // Returns whatever text is in the search box, which need not match a listed breed.
                result.putExtra(BREED_SELECT_NAME, findViewById<androidx.appcompat.widget.SearchView>(R.id.searchview).query)
                setResult(RESULT_OK, result)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
