package app.api.entities

import kotlinx.serialization.KSerializer

// The serializers the kotlinx-serialization plugin generates, under the names the entities'
// companions and seen-mask constructors use.

val BannerSerializer: KSerializer<Banner> get() = Banner.serializer()

val BannersSerializer: KSerializer<Banners> get() = Banners.serializer()

val CategorySerializer: KSerializer<Category> get() = Category.serializer()

val ContentTypeSerializer: KSerializer<ContentTypeBase> get() = ContentTypeBase.serializer()

val GameSerializer: KSerializer<Game> get() = Game.serializer()

val UserProfileSerializer: KSerializer<UserProfile> get() = UserProfile.serializer()

/** MatchStatus, a Java enum, written as its lowercase label by the serializer its companion holds. */
@Suppress("UNCHECKED_CAST")
object MatchStatusSerializer : KSerializer<MatchStatus> by (MatchStatus.Companion.serializer() as KSerializer<MatchStatus>)
