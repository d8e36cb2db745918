/*
 * Supplies Retrofit with converters for request and response bodies through kotlinx serialization.
 * Both methods pass the Json's serializers module and the declared type to a_2.H and hand the
 * result, together with converterFactory, to a converter: requests get a
 * SerializationStrategyConverter tagged with mediaType, responses a ResponseBodyConverter.
 */
package app.network.adapter

import android.support.v4.media.session.a_2
import androidx.leanback.widget.v_2
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import response.ResponseBodyConverter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.SerializationStrategyConverter

class SerializationConverterFactory(
    val mediaType: MediaType,
    val converterFactory: v_2,
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, *> {
        val converterFactory = this.converterFactory
        // converterFactory.b must be a Json; any other value fails this cast with
        // ClassCastException.
        val serializer = a_2.H((converterFactory.b as Json).serializersModule, type)

        // The same mediaType labels every request body this factory produces, whatever the
        // declared type.
        return SerializationStrategyConverter(mediaType, serializer, converterFactory)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, *> {
        val converterFactory = this.converterFactory
        val serializer = a_2.H((converterFactory.b as Json).serializersModule, type)

        return ResponseBodyConverter(serializer, 11, converterFactory)
    }
}
