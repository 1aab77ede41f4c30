/*
 * Lets the user type a code by hand instead of scanning it. Each edit is sent to the view model,
 * whose form state turns the submit button on or off and sets or clears the input's error text.
 * Button taps go to the host activity through BarcodeScannerListener and do nothing if the
 * activity does not implement it. The system back press casts the activity to
 * ProductEligibilityLookupActivity and returns to the scanner. onViewCreated does all the wiring,
 * because the binding and viewLifecycleOwner exist only once the view does.
 */
package com.belsavik.mobilebenefits.fragment.barcode

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.activity.ProductEligibilityLookupActivity
import app.ui.binding.FragmentBarcodemanualentryBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.auth3.ThemeColorizer
import app.ui.ext.viewBindingDelegate
import viewmodel.BarcodeManualEntryViewModel

@AndroidEntryPoint(Fragment::class)
class BarcodeManualEntryFragment:
    Hilt_BarcodeManualEntryFragment(R.layout.fragment_barcodemanualentry) {

    @Inject lateinit var colorManager: ThemeColorizer

    private val viewModel: BarcodeManualEntryViewModel by viewModels()

    private val binding: FragmentBarcodemanualentryBinding by viewBindingDelegate(FragmentBarcodemanualentryBinding::bind)

    private fun setupObservers() {
        binding.textinputedittextBarcodemanualentry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Every change, deletions included, reaches the view model, which recomputes
                // formState from this text.
                viewModel.onBarcodeTextChanged(s.toString())
            }
        })

        viewModel.formState.apply {
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never
            // touch a stale binding.
            submitEnabled.observe(viewLifecycleOwner) {
                binding.barcodeButtonSubmit.isEnabled = it
            }
            errorMessage.observe(viewLifecycleOwner) {
                // errorMessage holds a string resource id; null clears the error shown under the
                // field.
                binding.barcodeInputLayout.error = it?.let { getString(it) }
            }
        }
    }

    private fun setupListeners() {
        binding.whereDoIFindCodeButton.setOnClickListener {
            (activity as? BarcodeScannerListener)?.showWhereDoIFindCodeDialog()
        }

        binding.barcodeButtonSubmit.setOnClickListener {
            (activity as? BarcodeScannerListener)?.onBarcodeSubmit(binding.textinputedittextBarcodemanualentry.text.toString())
        }

        binding.barcodeBackButton.setOnClickListener {
            (activity as? BarcodeScannerListener)?.showBarcodeScanner()
        }
    }

    private fun setupCustomColors() {
        binding.root.apply {
            colorManager.setButtonTextColor(findViewById(R.id.whereDoIFindCodeButton))
            colorManager.setPrimaryActionTextColor(findViewById(R.id.barcodeButtonSubmit))
            colorManager.styleRaisedButton(findViewById(R.id.barcodeBackButton))
            colorManager.setTextInputColors(findViewById(R.id.barcodeInputLayout))
            colorManager.setCardHeaderColors(findViewById(R.id.barcodeScanCardTitle))
        }
    }

    private fun setupTextInput() {
        binding.textinputedittextBarcodemanualentry.apply {
            requestFocus()
            // Posting waits until the current frame has been handled, when the focused field is
            // attached and can receive the soft keyboard.
            post {
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
        setupCustomColors()
        setupTextInput()

        // Passing this ties the callback to the fragment's lifecycle, so it handles back presses
        // only while this fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (requireActivity() as ProductEligibilityLookupActivity).showBarcodeScanner()
        }

    }
}
