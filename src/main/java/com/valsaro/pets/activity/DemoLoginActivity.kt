/*
 * Shows a demo sign-in screen: the typed user name and password go to DemoLoginViewModel, and the
 * activity reacts to the navigation command it publishes. The layout binding is inflated first,
 * then click listeners are wired and the LiveData observer is attached, so the binding must exist
 * before either step. A success command opens MainActivity and closes this screen, and failure
 * commands show a short toast.
 */
package com.valsaro.pets.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityDemoLoginBinding
import com.valsaro.pets.model.timeline.viewmodel.DemoLoginViewModel
import com.valsaro.pets.util.hideKeyboard

class DemoLoginActivity : BaseActivity() {
    private lateinit var binding: ActivityDemoLoginBinding

    /**
     * Created lazily on first access, using the viewModelFactory supplied by BaseActivity.
     */
    private val viewModel: DemoLoginViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_demo_login)

        configureViews()
        subscribeToViewModelData()
    }


    private fun configureViews() {

        // Sets the exact flag combination that the show/hide toggle compares against, so the first
        // click reveals the password.
        binding.password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

        binding.signIn.setOnClickListener {
            it.hideKeyboard()
            viewModel.loginDemoUser(binding.userName.text.toString(), binding.password.text.toString())
        }
        binding.showPassword.setOnClickListener {
            // Compares the whole inputType value, so any other value matches neither branch and
            // the click changes nothing.
            when (binding.password.inputType) {
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT -> {
                    binding.password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding.showPassword.text = getString(R.string.hide)
                }
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> {
                    binding.password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    binding.showPassword.text = getString(R.string.show)
                }
            }
        }
    }

    private fun subscribeToViewModelData() {
        // 1: login succeeded, 2: login failed, 3: invalid credentials
        viewModel.navigationCommand.observe(
            this,
            Observer {
                when (it) {
                    DemoLoginViewModel.NAV_DASHBOARD -> {
                        startActivity(Intent(this, MainActivity::class.java))
                        // Finishing removes the login screen, so pressing Back in MainActivity
                        // does not return here.
                        finish()
                    }
                    DemoLoginViewModel.NAV_ERROR -> {
                        Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show()
                    }
                    DemoLoginViewModel.INVALID_CREDENTIALS -> {
                        Toast.makeText(this, "Invalid username or password", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Empties the back stack first, then replaces whatever sits in the container view with the
     * given fragment under the tag.
     */
    private fun transaction(fragment: Fragment, tag: String) {
        clearBackStack()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, tag)
            .commit()
    }

    private fun clearBackStack() {
        val manager = supportFragmentManager
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends once the stack is empty.
        while (manager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }
}
