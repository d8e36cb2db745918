/*
 * Rebuilds objects from Parcels for many Parcelable types through one Parcelable.Creator, with the
 * kind field choosing the type. createFromParcel and newArray branch on the same kind numbers, so
 * adding a type means adding a case to both. Some branches hand the Parcel to the type's own
 * constructor. Others read fields in a fixed order that must match the order they were written,
 * since a mismatch shifts every later read. Kinds 26, 27 and the fallback branch read a headered
 * field layout through ParcelReader: validateHeader gives the end position, each int header
 * selects a field, unknown fields are skipped, and ensureAtEnd is then called with that end.
 */
package app.parcel

import android.app.PendingIntent
import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.p_2
import app.banner.ParcelableBanner
import app.callback.ServiceCallback
import app.callback.ServiceCallbackHolder
import app.callback.ServiceCallbackProxy
import app.callback.ServiceCallbackVersion
import app.counts.ParcelableCounts
import app.game.GameParameters
import app.header.ParcelableHeader
import app.login.LoginParameters
import app.login.NavAction
import app.parcelreader.ParcelReader
import app.result.ParcelableResult
import app.score.ScoreEntry
import app.state.MediaPlaylist
import app.state.ParcelableEntry
import app.state.ParcelableItem
import app.state.ParcelableTrack
import app.state.SyncCache
import app.view.ViewState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.d_2
import com.google.android.material.datepicker.n_2
import legal.LegalInfoParameters

// Shared Parcelable creator; kind selects which type is read and created.
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every listed kind returns from its branch, and any kind not listed falls to the else branch.
     * So the method returns null only when kind 9 reads a null framework description.
     */
    override fun createFromParcel(source: Parcel): Any? {
        when (kind) {
            // The Parcel goes to the constructor first, and one more int is then read into value,
            // so any reads the constructor makes happen before it.
            0 -> return ParcelableInt(source).apply { value = source.readInt() }
            // Fields are read as name, position, enabled, path, mode, count. enabled is true only
            // when the stored int is exactly 1, so a stored 2 reads as false.
            1 -> return ViewState(source).apply {
                name = source.readString()
                position = source.readFloat()
                enabled = source.readInt() == 1
                path = source.readString()
                mode = source.readInt()
                count = source.readInt()
            }
            2 -> return ParcelableItem(source)
            3 -> return ParcelableTrack(source)
            4 -> return ParcelableEntry().apply {
                name = source.readString()
                code = source.readInt()
            }
            // Eight fields are read in a fixed order. The typed arrays and lists use the element
            // creators of ParcelableItem, ParcelableTrack and ParcelableEntry, so those classes
            // must be able to read their own layout.
            5 -> return MediaPlaylist().apply {
                ids = source.createStringArrayList()
                addedIds = source.createStringArrayList()
                items = source.createTypedArray(ParcelableItem.CREATOR)
                index = source.readInt()
                currentId = source.readString()
                keys = source.createStringArrayList()
                tracks = source.createTypedArrayList(ParcelableTrack.CREATOR)
                entries = source.createTypedArrayList(ParcelableEntry.CREATOR)
            }
            6 -> return SyncCache(source)
            7 -> return GameParameters(source.readLong())
            8 -> return MediaItem(source)
            9 -> {
                // Converts a framework MediaDescription into a MediaDescriptionCompat. A media URI
                // stored in the extras under the MEDIA_URI key is moved into the compat
                // description's media URI.
                val frameworkDescription = MediaDescription.CREATOR.createFromParcel(source)
                if (frameworkDescription != null) {
                    val id = frameworkDescription.mediaId
                    val title = frameworkDescription.title
                    val subtitle = frameworkDescription.subtitle
                    val desc = frameworkDescription.description
                    val icon: Bitmap? = frameworkDescription.iconBitmap
                    val iconUri: Uri? = frameworkDescription.iconUri
                    var extras: Bundle? = frameworkDescription.extras
                    var mediaUri: Uri? = null
                    if (extras != null) {
                        // The class loader must be set before getParcelable so that the Uri stored
                        // in the extras can be unparceled.
                        extras.classLoader = android.support.v4.media.session.a_2::class.java.classLoader
                        mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    }
                    if (mediaUri != null) {
                        // If the extras hold exactly the URI and the NULL_BUNDLE_FLAG marker, they
                        // carried nothing else and become null. Otherwise both keys are removed
                        // and the rest is kept. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} gives
                        // null, while {MEDIA_URI, x} gives {x}.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                            extras = null
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    // A URI taken from the extras wins; when none was there, the framework
                    // description's own media URI is used.
                    val compatDescription = MediaDescriptionCompat(
                        id,
                        title,
                        subtitle,
                        desc,
                        icon,
                        iconUri,
                        extras,
                        mediaUri ?: frameworkDescription.mediaUri
                    )
                    compatDescription.i = frameworkDescription
                    return compatDescription
                }
            }
            10 -> return MediaMetadataCompat(source)
            // The rating style int is read before the float rating value, matching the two
            // constructor arguments.
            11 -> return RatingCompat(source.readInt(), source.readFloat())
            12 -> return QueueItem(source)
            13 -> return ResultReceiverWrapper().apply {
                a = ResultReceiver.CREATOR.createFromParcel(source)
            }
            // A null class loader makes readParcelable fall back to the default loader.
            14 -> return Token(source.readParcelable<Parcelable>(null))
            15 -> return ParcelableVolumeInfo().apply {
                // Five ints are read into a, c, d, e, b in exactly this order, which has to match
                // how they were written.
                a = source.readInt()
                c = source.readInt()
                d = source.readInt()
                e = source.readInt()
                b = source.readInt()
            }
            16 -> return PlaybackStateCompat(source)
            17 -> return p_2().apply {
                b = Bundle.EMPTY
                a = source.readInt()
                // The bundle is read with the GridLayoutManager class loader so that its contents
                // can be unparceled.
                b = source.readBundle(GridLayoutManager::class.java.classLoader)
            }
            18 -> {
                val holder = ServiceCallbackHolder()
                var callback: ServiceCallback? = null
                // A null binder leaves the holder's callback null. Otherwise a ServiceCallback
                // found as the binder's local interface is used directly, and anything else is
                // wrapped in a ServiceCallbackProxy that forwards to the remote binder.
                val binder = source.readStrongBinder()
                val callbackVersion = ServiceCallbackVersion.version
                if (binder != null) {
                    val localInterface = binder.queryLocalInterface(ServiceCallback.DESCRIPTOR)
                    callback = if (localInterface == null || localInterface !is ServiceCallback) {
                        ServiceCallbackProxy().apply { remote = binder }
                    } else localInterface
                }
                holder.callback = callback
                return holder
            }
            19 -> {
                val name = source.readString()
                var timestamp: Long? = null
                // A nonzero int flag means a long follows. For example, flag 1 then 42 gives
                // timestamp 42, while flag 0 reads no long and leaves timestamp null.
                if (source.readInt() != 0) timestamp = source.readLong()
                return ScoreEntry(name, timestamp)
            }
            20 -> {
                val start = source.readParcelable<n_2>(n_2::class.java.classLoader)
                val end = source.readParcelable<n_2>(n_2::class.java.classLoader)
                val openAt = source.readParcelable<n_2>(n_2::class.java.classLoader)
                val validator = source.readParcelable<d_2>(d_2::class.java.classLoader)
                // Read order and argument order differ: openAt is read third but passed fourth,
                // after validator, and the trailing int is read last.
                return b_2(start, end, validator, openAt, source.readInt())
            }
            21 -> return d_2(source.readLong())
            22 -> return n_2.a(source.readInt(), source.readInt())
            23 -> return LegalInfoParameters(source.readInt())
            24 -> return ParcelableBanner(source)
            // The string must name a NavAction constant. A null string fails at !!, and an unknown
            // name makes valueOf throw IllegalArgumentException.
            25 -> return LoginParameters(NavAction.valueOf(source.readString()!!))
            26 -> {
                // validateHeader returns the end position of this object, and fields are read
                // until the data position reaches it.
                val end = ParcelReader.validateHeader(source)
                var res: String? = null
                var code: Int = 0
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (header.toChar()) {
                        '\u0001' -> res = ParcelReader.readString(source, header)
                        '\u0002' -> code = ParcelReader.readInt(source, header)
                        else -> ParcelReader.skipField(source, header)
                    }
                }
                ParcelReader.ensureAtEnd(source, end)
                return ParcelableHeader(res, code)
            }
            27 -> {
                val end = ParcelReader.validateHeader(source)
                // Any field missing from the parcel keeps its default here: 0 for expiration and
                // versionCode, and null for the rest.
                var expiration = 0L
                var versionCode = 0
                var id: String? = null
                var idToken: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUri: Uri? = null
                var authCode: String? = null
                var obfuscatedId: String? = null
                var scopes: ArrayList<Scope>? = null
                var givenName: String? = null
                var familyName: String? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(source, header)
                        '\u0002' -> id = ParcelReader.readString(source, header)
                        '\u0003' -> idToken = ParcelReader.readString(source, header)
                        '\u0004' -> email = ParcelReader.readString(source, header)
                        '\u0005' -> displayName = ParcelReader.readString(source, header)
                        '\u0006' -> photoUri = ParcelReader.readParcelable(source, header, Uri.CREATOR) as Uri?
                        '\u0007' -> authCode = ParcelReader.readString(source, header)
                        '\b' -> {
                            // checkSize is given 8, the byte size of a long, before expiration is
                            // read as a raw long.
                            ParcelReader.checkSize(source, header, 8)
                            expiration = source.readLong()
                        }
                        '\t' -> obfuscatedId = ParcelReader.readString(source, header)
                        '\n' -> {
                            // The scopes field is a sized block. Size 0 means null. Otherwise the
                            // list is created, and the position is then set to block start plus
                            // size, so the next header is read at the block's end whatever the
                            // list read used. For example, start 100 and size 40 put the next read
                            // at 140.
                            val size = ParcelReader.readSize(source, header)
                            val dataPosition = source.dataPosition()
                            if (size == 0) {
                                scopes = null
                            } else {
                                scopes = source.createTypedArrayList(Scope.CREATOR)
                                source.setDataPosition(dataPosition + size)
                            }
                        }
                        '\u000b' -> givenName = ParcelReader.readString(source, header)
                        '\u000c' -> familyName = ParcelReader.readString(source, header)
                        else -> ParcelReader.skipField(source, header)
                    }
                }
                ParcelReader.ensureAtEnd(source, end)
                // Arguments follow the GoogleSignInAccount constructor order, so expiration goes
                // after authCode even though its field id is 8.
                return GoogleSignInAccount(
                    versionCode, id, idToken, email, displayName, photoUri,
                    authCode, expiration, obfuscatedId, scopes, givenName, familyName
                )
            }
            // As in kind 0, the Parcel goes to the constructor before start, end and count are
            // read in that order.
            28 -> return ParcelableCounts(source).apply {
                start = source.readInt()
                end = source.readInt()
                count = source.readInt()
            }
            else -> {
                // Any kind not listed above, including negatives and 29 upward, lands here and is
                // read as a ParcelableResult. Its field ids are 1 for type, 2 for code, 3 for
                // pendingIntent and 4 for push.
                val end = ParcelReader.validateHeader(source)
                var push: String? = null
                var pendingIntent: PendingIntent? = null
                var type: Int = 0
                var code: Int = 0
                
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (header.toChar()) {
                        '\u0001' -> type = ParcelReader.readInt(source, header)
                        '\u0002' -> code = ParcelReader.readInt(source, header)
                        '\u0003' -> pendingIntent = ParcelReader.readParcelable(source, header, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> push = ParcelReader.readString(source, header)
                        else -> ParcelReader.skipField(source, header)
                    }
                }
                ParcelReader.ensureAtEnd(source, end)
                return ParcelableResult(type, code, pendingIntent, push)
            }
        }
        // This is reached only from kind 9 when the framework description read from the parcel is
        // null.
        return null
    }

    /**
     * Each kind must map to the same type createFromParcel builds, with the else branch matching
     * the ParcelableResult fallback. The returned array is all null and of the given size.
     */
    override fun newArray(size: Int): Array<out Any?>? {
        return when (kind) {
            0 -> arrayOfNulls<ParcelableInt>(size)
            1 -> arrayOfNulls<ViewState>(size)
            2 -> arrayOfNulls<ParcelableItem>(size)
            3 -> arrayOfNulls<ParcelableTrack>(size)
            4 -> arrayOfNulls<ParcelableEntry>(size)
            5 -> arrayOfNulls<MediaPlaylist>(size)
            6 -> arrayOfNulls<SyncCache>(size)
            7 -> arrayOfNulls<GameParameters>(size)
            8 -> arrayOfNulls<MediaItem>(size)
            9 -> arrayOfNulls<MediaDescriptionCompat>(size)
            10 -> arrayOfNulls<MediaMetadataCompat>(size)
            11 -> arrayOfNulls<RatingCompat>(size)
            12 -> arrayOfNulls<QueueItem>(size)
            13 -> arrayOfNulls<ResultReceiverWrapper>(size)
            14 -> arrayOfNulls<Token>(size)
            15 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            16 -> arrayOfNulls<PlaybackStateCompat>(size)
            17 -> arrayOfNulls<p_2>(size)
            18 -> arrayOfNulls<ServiceCallbackHolder>(size)
            19 -> arrayOfNulls<ScoreEntry>(size)
            20 -> arrayOfNulls<b_2>(size)
            21 -> arrayOfNulls<d_2>(size)
            22 -> arrayOfNulls<n_2>(size)
            23 -> arrayOfNulls<LegalInfoParameters>(size)
            24 -> arrayOfNulls<ParcelableBanner>(size)
            25 -> arrayOfNulls<LoginParameters>(size)
            26 -> arrayOfNulls<ParcelableHeader>(size)
            27 -> arrayOfNulls<GoogleSignInAccount>(size)
            28 -> arrayOfNulls<ParcelableCounts>(size)
            else -> arrayOfNulls<ParcelableResult>(size)
        }
    }
}
