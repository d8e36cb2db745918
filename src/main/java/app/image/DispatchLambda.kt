package app.image

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.feed.EntityTimeAdapter

import app.home.CollectionViewHolder
import app.home.ItemLookup
import app.home.LeagueAdapter
import app.home.LoadContentCoroutine
import app.home.MainFragment
import app.home.MainViewModel

import app.game.GameParameters
import app.model.League
import app.list.ListItem
import app.fragment.FragmentType
import app.ui.matches.ContentAdapter
import app.ui.menu.MenuAdapter
import app.videodetails.VideoParameters
import ui.adapter.BaseViewHolder

import kotlin.jvm.internal.Ref

// Shared callback: [type] selects the behaviour, [target] is the captured object it works on.
public class DispatchLambda(public val type:Int, public val target:Any?) : (Any?) -> Any? {
    
    /**
     * Each branch casts the input and the target to the types its caller passes. A mismatched type
     * and target pair throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        val input = p1
        val captured = target
        when (type) {
            2 -> {
                val item = input as ListItem
                val collectionviewholder = captured as CollectionViewHolder
                val media = collectionviewholder.media
                val contentlisttype = collectionviewholder.listType
                // The click is dropped, and Unit returned, unless the media, the list type and the
                // host are all set.
                if (media != null && contentlisttype != null) {
                    val host = (contentlisttype.value as LeagueAdapter).host
                    if (host != null) {
                        val viewModel = (host.value as MainFragment).viewModel()
                        val kind = item.kind
                        // number is the item's target id for kinds 0, 1 and 3, and null for any
                        // other kind.
                        val number = if (kind != 0) (if (kind != 1) if (kind == 3) item.targetId() else null else item.targetId()) else item.targetId()
                        if (kind == 3) {
                            if (number != null) {
                                val longitem = number.toLong()
                                val job = viewModel.loadJob
                                // The previous load is cancelled before the field is overwritten,
                                // so a superseded job is not left running untracked.
                                if (job != null) {
                                    job.cancel(null)
                                }
                                viewModel.loadJob = viewModel.viewModelScope.launch(block = LoadContentCoroutine(null, viewModel, longitem))
                            }
                        }
                        else {
                            val navigator = viewModel.navigator
                            if (kind == 1) {
                                if (number != null) {
                                    val gameId = number.toLong()
                                    navigator.navigate(FragmentType.GAME, GameParameters(gameId), false)
                                }
                            }
                            else {
                                // Kinds other than 0, 1 and 3 act only when the target id equals
                                // the sentinel. Then media.positionMs is used in place of number.
                                if (kind != 0) {
                                    // Sentinel id: fall back to the media's position unless that position is unset
                                    if (item.targetId() == 9223372036854775806L) {
                                        val position = media.positionMs
                                        // Long.MIN_VALUE + 1 and Long.MIN_VALUE + 2 both count as
                                        // no position, and then no lookup is launched.
                                        val positionOrNull = if (position == -9223372036854775807L) null else if (position == -9223372036854775806L) null else position
                                        if (positionOrNull != null) {
                                            val positionValue = positionOrNull.toLong()
                                            val job = viewModel.loadJob
                                            if (job != null) {
                                                job.cancel(null)
                                            }
                                            viewModel.loadJob = viewModel.viewModelScope.launch(block = ItemLookup(null, viewModel, positionValue))
                                        }
                                    }
                                }
                                else {
                                    if (number != null) {
                                        val videoId = number.toLong()
                                        navigator.navigate(FragmentType.VIDEO, VideoParameters(videoId), false)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            
            3 -> {
                val leagueValue = input as kotlin.Long
                val mainviewmodel = captured as MainViewModel
                // toInt() keeps the low 32 bits, so 4294967297L becomes 1. An id matching no
                // League entry sets selectedLeague to null.
                val leagueId = leagueValue.toInt()
                mainviewmodel.selectedLeague.value = League.entries.firstOrNull { it.id == leagueId }
                return Unit
            }
            
            5 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                // Negative positions and positions at or past items.size are skipped, so an
                // out-of-range holder does nothing instead of throwing.
                if (position >= 0) {
                    val contentadapter = captured as ContentAdapter
                    if (position < contentadapter.items.size) {
                        val kfunction1 = contentadapter.onItemClick
                        if (kfunction1 != null) {
                            kfunction1.invoke(contentadapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            10 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                if (position >= 0) {
                    val contentadapter = captured as ContentAdapter
                    if (position < contentadapter.items.size) {
                        val listener = contentadapter.onItemClick
                        if (listener != null) {
                            listener.invoke(contentadapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            12 -> {
                val holder = input as BaseViewHolder
                val position = holder.position()
                if (position >= 0) {
                    val menuadapter = captured as MenuAdapter
                    if (position < menuadapter.items.size) {
                        val listener = menuadapter.onItemClick
                        if (listener != null) {
                            listener.invoke(menuadapter.items[position])
                        }
                    }
                }
                return Unit
            }
            
            else -> {
                // A collection that contains itself would otherwise recurse through its own
                // toString without end.
                return if (input === captured) "(this Collection)" else input.toString()
            }
        }
    }
}
