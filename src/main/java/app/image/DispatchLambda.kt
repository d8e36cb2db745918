/*
 * Routes several UI callbacks through one function object: the integer type picks a branch and the
 * target is the object that branch casts and works on. Type 2 follows a tapped list item from its
 * CollectionViewHolder through the LeagueAdapter and MainFragment to the MainViewModel, then
 * either starts a load in the view model scope or navigates with the router. Type 3 sets the
 * selected league, and types 5, 10 and 12 pass a tapped adapter row to that adapter's listener.
 * Any other type renders an element as text for joining. Loads share the view model's loadJob,
 * which is cancelled before a new job is stored.
 */
package app.image

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.feed.GameTimeToUpdate

import app.home.CollectionViewHolder
import app.home.ItemLookup
import app.home.LeagueAdapter
import app.home.LoadContentCoroutine
import app.home.MainFragment
import app.home.MainViewModel

import app.game.GameParameters
import app.model.League
import app.model.list.ListItem
import app.fragment.FragmentType
import app.ui.matches.ContentAdapter
import menulist.MenuAdapter
import app.videodetails.VideoParameters
import ui.adapter.BaseViewHolder

import kotlin.jvm.internal.Ref

// Shared callback: [type] selects the behaviour, [target] is the captured object it works on.
public class DispatchLambda(public val type:Int, public val target:Any?) : (Any?) -> Any? {
    
    /**
     * Each branch casts input and target to the types it expects, so pairing a type with the wrong
     * objects throws ClassCastException. The handler branches return Unit and the fallback returns
     * a String.
     */
    override fun invoke(input: Any?): Any? {
        val captured = target
        when (type) {
            2 -> {
                val item = input as ListItem
                val collectionViewHolder = captured as CollectionViewHolder
                val media = collectionViewHolder.item
                val adapterLink = collectionViewHolder.adapterLink
                // The click is dropped, and Unit returned, unless the media, the adapter link and the
                // host are all set.
                if (media != null && adapterLink != null) {
                    val host = (adapterLink.adapter as LeagueAdapter).fragmentLink
                    if (host != null) {
                        val viewModel = (host.fragment as MainFragment).viewModel
                        val kind = item.viewType
                        // number is item.id() for kinds 0, 1 and 3 and null for any other kind, so
                        // kind 2, for example, never acts through number.
                        val number = if (kind != 0) (if (kind != 1) if (kind == 3) item.id() else null else item.id()) else item.id()
                        if (kind == 3) {
                            if (number != null) {
                                val itemId = number.toLong()
                                val job = viewModel.loadJob
                                if (job != null) {
                                    // Cancelling first leaves loadJob pointing at the only load
                                    // still meant to finish. Without it, an older load would keep
                                    // running untracked once the field is overwritten.
                                    job.cancel(null)
                                }
                                // The new job is kept so that the next kind 3 or sentinel tap can
                                // cancel it.
                                viewModel.loadJob = viewModel.viewModelScope.launch(block = LoadContentCoroutine(null, viewModel, itemId))
                            }
                        }
                        else {
                            val navigator = viewModel.router
                            if (kind == 1) {
                                if (number != null) {
                                    val gameId = number.toLong()
                                    // Kind 1 opens the game screen for the item's id.
                                    navigator.navigate(FragmentType.GAME, GameParameters(gameId), false)
                                }
                            }
                            else {
                                // Kinds other than 0, 1 and 3 act only when the target id equals
                                // the sentinel. Then media.id is used in place of number.
                                if (kind != 0) {
                                    // Sentinel id: fall back to the media's position unless that position is unset
                                    if (item.id() == 9223372036854775806L) {
                                        val position = media.id
                                        // Both reserved values become null, so no lookup starts.
                                        // Any other position passes through: for example, a
                                        // media.id of 42 launches ItemLookup with 42.
                                        val positionOrNull = if (position == -9223372036854775807L) null else if (position == -9223372036854775806L) null else position
                                        if (positionOrNull != null) {
                                            val positionValue = positionOrNull.toLong()
                                            val job = viewModel.loadJob
                                            if (job != null) {
                                                job.cancel(null)
                                            }
                                            // ItemLookup and LoadContentCoroutine share loadJob,
                                            // so a lookup cancels a pending content load and the
                                            // reverse.
                                            viewModel.loadJob = viewModel.viewModelScope.launch(block = ItemLookup(null, viewModel, positionValue))
                                        }
                                    }
                                }
                                else {
                                    if (number != null) {
                                        val videoId = number.toLong()
                                        // Kind 0 opens the video screen for the item's id.
                                        navigator.navigate(FragmentType.VIDEO, VideoParameters(videoId), false)
                                    }
                                }
                            }
                        }
                    }
                }
                // Unit comes back whether the tap led to an action or was dropped.
                return Unit
            }
            
            3 -> {
                val leagueValue = input as kotlin.Long
                val mainViewModel = captured as MainViewModel
                // toInt keeps only the low 32 bits, so a Long outside the Int range wraps before
                // the lookup. For example, 7L becomes 7.
                val leagueId = leagueValue.toInt()
                // firstOrNull yields null when no League has that id, which clears the selection
                // instead of keeping the old one.
                mainViewModel.selectedLeague.value = League.entries.firstOrNull { it.id == leagueId }
                return Unit
            }
            
            5 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                // Positions outside 0 until items.size are ignored, so a negative position, or one
                // left over after the list shrank, never indexes items.
                if (position >= 0) {
                    val contentAdapter = captured as ContentAdapter
                    if (position < contentAdapter.items.size) {
                        val listener = contentAdapter.onItemClick
                        if (listener != null) {
                            listener.invoke(contentAdapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            // Same handling as type 5: the ContentAdapter row at the holder's position goes to
            // onItemClick.
            10 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                if (position >= 0) {
                    val contentAdapter = captured as ContentAdapter
                    if (position < contentAdapter.items.size) {
                        val listener = contentAdapter.onItemClick
                        if (listener != null) {
                            listener.invoke(contentAdapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            // Same guard as the content branches, but the row comes from MenuAdapter.items and
            // goes to onMenuItemClickListener.
            12 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                if (position >= 0) {
                    val menuAdapter = captured as MenuAdapter
                    if (position < menuAdapter.items.size) {
                        val listener = menuAdapter.onMenuItemClickListener
                        if (listener != null) {
                            listener.invoke(menuAdapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            else -> {
                // Fallback used by joinToString in RequestTransformations. An element that is the
                // target itself prints as "(this Collection)", a null input prints as "null", and
                // anything else prints its own toString.
                return if (input === captured) "(this Collection)" else input.toString()
            }
        }
    }
}
