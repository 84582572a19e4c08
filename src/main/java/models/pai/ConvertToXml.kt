package models.pai

/**
 * Marks a model and its fields with their XML element names; nothing in the app reads it.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConvertToXml(val name: String = "", val attribute: Boolean = false, val omitElement: Boolean = true)
