package app.network.adapter

import android.support.v4.media.session.a_2
import androidx.leanback.widget.v_2
import http.ContentType
import json.JsonFormat
import java.lang.reflect.Type
import request.RequestBodyConverter
import response.ResponseBodyConverter
import rest.Converter
import rest.ConverterFactory
import rest.RestClient

/**
 * Converter factory whose body converters take the serializer that a_2.H picks for the declared
 * type from the module of converterFactory.b.
 */
class SerializationConverterFactory(
    val mediaType: ContentType,
    val converterFactory: v_2,
) : ConverterFactory() {

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>,
        retrofit: RestClient,
    ): Converter<*, *> {
        val converterFactory = this.converterFactory
        // converterFactory.b must be a JsonFormat; any other value fails this cast with
        // ClassCastException.
        val serializer = a_2.H((converterFactory.b as JsonFormat).module, type)

        // Only request bodies carry mediaType; response converters are built without it.
        return RequestBodyConverter(mediaType, serializer, converterFactory)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: RestClient,
    ): Converter<*, *> {
        val converterFactory = this.converterFactory
        val serializer = a_2.H((converterFactory.b as JsonFormat).module, type)

        return ResponseBodyConverter(serializer, 11, converterFactory)
    }
}
