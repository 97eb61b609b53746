package utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.persistence.AttributeConverter
import jakarta.persistence.Converter

/**
 * Stores a map as its JSON text in a json column and reads it back.
 */
@Converter
class JsonConverter : AttributeConverter<Map<String, Any>, String> {
    private val objectMapper = ObjectMapper()

    override fun convertToDatabaseColumn(attribute: Map<String, Any>?): String =
        objectMapper.writeValueAsString(attribute ?: mapOf<String, Any>())

    override fun convertToEntityAttribute(dbData: String?): Map<String, Any> =
        if (dbData.isNullOrBlank()) mapOf() else objectMapper.readValue(dbData, object : TypeReference<Map<String, Any>>() {})
}
