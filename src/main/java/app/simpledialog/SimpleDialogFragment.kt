/*
 * Shows a title and two buttons whose text resources come from SimpleDialogViewModel, and forwards
 * each click to it with a flag for which button was pressed. The binding exists only between
 * onCreateView and onDestroyView, so every binding access must fall within that window.
 */
package app.simpledialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.SimpleDialogBinding
import app.di.ViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SimpleDialogFragment : Fragment() {
    private val viewModel by viewModels<SimpleDialogViewModel>()

    /**
     * Non-null only while the view exists; set to null in onDestroyView so the fragment does not
     * keep the old views alive.
     */
    private var binding: SimpleDialogBinding? = null

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SimpleDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with (viewModel) {
            binding!!.simpleDialogTitle.setText(titleResId)
            binding!!.simpleDialogButton1.setText(button1TextResId)
            binding!!.simpleDialogButton2.setText(button2TextResId)
        }

        binding!!.simpleDialogButton1.setOnClickListener { viewModel.onButtonClick(isFirst = true) }
        binding!!.simpleDialogButton2.setOnClickListener { viewModel.onButtonClick(isFirst = false) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is dropped, so the old views stop holding
        // lambdas that capture this fragment.
        binding!!.simpleDialogButton1.setOnClickListener(null)
        binding!!.simpleDialogButton2.setOnClickListener(null)
        binding = null
    }
}
