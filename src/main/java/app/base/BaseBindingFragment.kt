package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment that owns a view binding between onCreateView and onDestroyView. Subclasses supply the
 * binding through inflateBinding, createBinding or makeBindingB and fill in the hooks they need;
 * onViewCreated runs the setup hooks, then the observers, then the content hooks.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding is only valid between onCreateView and onDestroyView")

    fun requireBinding(): VB = binding

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    @Suppress("UNCHECKED_CAST")
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = makeBindingB(inflater, container) as VB

    open fun makeBindingB(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        throw IllegalStateException("${javaClass.name} supplies no binding")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupLayout()
        setupPlayer()
        setupCheckButton()
        setupListeners()
        bindListeners()
        observeViewModel()
        observeState()
        observeData()
        loadQuestion()
        showQuestion()
        bindQuestion()
        bindContent()
        updateQuestion()
        bindList()
    }

    override fun onResume() {
        super.onResume()
        onUserVisibilityChanged(true)
        onVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onUserVisibilityChanged(false)
        onVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun setupViews() {}
    open fun setupLayout() {}
    open fun setupPlayer() {}
    open fun setupCheckButton() {}
    open fun setupListeners() {}
    open fun bindListeners() {}
    open fun observeViewModel() {}
    open fun observeState() {}
    open fun observeData() {}
    open fun loadQuestion() {}
    open fun showQuestion() {}
    open fun bindQuestion() {}
    open fun bindContent() {}
    open fun updateQuestion() {}
    open fun bindList() {}
    open fun onUserVisibilityChanged(isVisible: Boolean) {}
    open fun onVisibilityChanged(isVisible: Boolean) {}
    open fun onSubmitResult(correct: Boolean) {}
}
