/*
 * Drives the selector screen from a page-state flow. Loading, error and data states each set the
 * visibility of the header, progress, pager, button and error container, and they also set the
 * background color. In the data state it collects the view model's item list. It picks the row to
 * select from the fragment's selectedId, or else from the first value of the view model's
 * selection flow, and submits the items to the adapter. Both levels use collectLatest, so a new
 * page state cancels the inner item collection.
 */
package app.ui.matches

import android.view.View

import app.model.page.ErrorState
import app.model.page.PageState
import app.model.page.UiStateLoading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

import ru.vellanix.fnl.atv.R

// Shows each page state; in the content state it also collects the items and restores selection and focus.
internal suspend fun SelectorFragment.collectState(flow: Flow<PageState>) {
  flow.collectLatest { state: PageState ->
    when (state) {
      UiStateLoading.Loading -> {
        binding!!.apply {
          headerView.visibility = View.VISIBLE
          progressView.visibility = View.VISIBLE
          nextButton.visibility = View.INVISIBLE
          pager.visibility = View.VISIBLE
          container.visibility = View.GONE
          // Clearing errorDescriptor drops any error left from an earlier error state.
          container.errorDescriptor = null
        }
        setBackgroundResId(R.color.primary_color)
      }

      is ErrorState -> {
        binding!!.apply {
          headerView.visibility = View.INVISIBLE
          progressView.visibility = View.GONE
          pager.visibility = View.INVISIBLE

          container.visibility = View.VISIBLE
          container.errorDescriptor = state.errorDescriptor
        }
        setBackgroundResId(R.color.selector_error_background)
      }

      is DataState -> {
        binding!!.apply {
          headerView.visibility = View.VISIBLE
          progressView.visibility = View.GONE
          nextButton.visibility = View.VISIBLE
          pager.visibility = View.VISIBLE
          container.visibility = View.GONE
          container.errorDescriptor = null
        }
        setBackgroundResId(R.color.primary_color)
        // Declared outside the inner collect, so focus is requested only once per DataState, on
        // the first non-empty list while the root holds focus.
        var isSmoothScrollToViewRequired = true
        viewModel.contentState.collectLatest { items: List<SelectorItem> ->
          var i = -1
          var selectedId = selectedId
          if (selectedId != null) {
            i = 0
            while (i < items.size) {
              if (items[i]?.id == selectedId) {
                break
              }
              ++i
            }
            // A search that runs past the end means no match, so i becomes -1 and the fallback
            // below runs.
            if (i == items.size) {
              i = -1
            }
          }
          if (i == -1) {
            // first() suspends until the selection flow emits, which delays submitting the items.
            selectedId = viewModel.selectionFlow().first()
            i = 0
            while (i < items.size) {
              if (items[i]?.id == selectedId) {
                break
              }
              ++i
            }
            if (i == items.size) {
              i = -1
            }
          }
          adapter.submitItems(items)

          // When neither id matches, the button's selected position keeps its old value.
          if (i > -1) {
            binding!!.nextButton.selectedPosition = i
          }

          if (isSmoothScrollToViewRequired
              && binding!!.root.hasFocus()
              && items.isNotEmpty()) {
            binding!!.nextButton.requestFocus()
            isSmoothScrollToViewRequired = false
          }
        }
      }

      else -> throw NoWhenBranchMatchedException()
    }
  }
}
