/*
 * Keeps service function templates in a mutable map keyed by Int, so callers store templates and
 * later look them up by the same key.
 */
package models

class ServiceTemplateContainer {
    private var templates: MutableMap<Int, ServiceFunctionTemplate> = mutableMapOf()

    fun addTemplate(key: Int, value: ServiceFunctionTemplate) {
        // Adding under an existing key replaces the earlier template.
        templates[key] = value
    }

    fun getTemplateItem(key: Int): ServiceFunctionTemplate? {
        // Returns null when nothing was added under the key.
        return templates[key]
    }
}
