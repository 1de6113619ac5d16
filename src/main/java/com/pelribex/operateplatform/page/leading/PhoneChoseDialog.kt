/*
 * Shows a bottom sheet with a non-cyclic wheel of five fixed labels and reports the chosen one
 * through PhoneSelectListener. onCreateView seeds select from the "item" argument and points the
 * wheel at it. Each wheel change overwrites select. The commit button passes select to listener
 * and then dismisses, while cancel only dismisses. The sheet is made transparent in onStart and,
 * once laid out, kept from being dragged away.
 */
package com.pelribex.operateplatform.page.leading

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.databinding.DialogPhoneBinding
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class PhoneChoseDialog : BottomSheetDialogFragment() {

    /**
     * Holds the label that commit reports; it is first assigned in onCreateView, so reading it
     * before the view exists throws.
     */
    lateinit var select: String

    var listener: PhoneSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.AppBottomSheet
        )
    }

    override fun onStart() {
        super.onStart()
        // Clears the sheet container's background so the inflated layout's own background is what
        // shows.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.setBackgroundResource(android.R.color.transparent)
        }
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogPhoneBinding.inflate(layoutInflater)
        val items = listOf(
            "小米", "华为", "OPPO", "VIVO", "魅族"
        )
        // With no arguments at all, the first label is used.
        select = arguments?.getString("item", "") ?: "小米"

        binding.optionsWheel.apply {
            setAlphaGradient(true)
            setTextSize(16f)
            setTypeface(Typeface.DEFAULT)
            setLineSpacingMultiplier(2f)
            isCancelable = false
            setItemsVisibleCount(5)
            setCyclic(false)
            currentItem = items.indexOf(select)
            adapter = ArrayWheelAdapter(items)
            // If the wheel is never moved, select keeps the value taken from the arguments.
            setOnItemSelectedListener {
                select = items[it]
            }
        }
        binding.cancelText.setOnClickListener(ButtonClickListener(this, 0))
        binding.commitText.setOnClickListener(ButtonClickListener(this, 1))
        binding.executePendingBindings()
        // Posted so it runs after layout, when the sheet container exists; runCatching swallows
        // the exception BottomSheetBehavior.from throws if that view carries no bottom-sheet
        // behavior.
        binding.root.post {
            dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                runCatching {
                    BottomSheetBehavior.from(view).apply {
                        isHideable = false
                    }
                }
            }
        }
        return binding.root
    }

    class ButtonClickListener(private val dialog: PhoneChoseDialog, private val index: Int) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    // Allowing state loss keeps a click that lands after the state is saved from
                    // throwing.
                    dialog.dismissAllowingStateLoss()
                }
                1 -> {
                    dialog.listener?.onSelected(dialog.select)
                    dialog.dismissAllowingStateLoss()
                }
                else -> throw NullPointerException()
            }
        }

    }

    interface PhoneSelectListener {
        fun onSelected(item: String)
    }
}
