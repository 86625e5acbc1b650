package xml

import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * DOM helpers for the VAST parsers: direct child elements by tag name, their trimmed text, and
 * attributes. Blank text or a blank attribute counts as absent (null).
 */
object XmlUtils {

    @JvmStatic
    fun childElements(parent: Element, name: String): List<Element> {
        val result = ArrayList<Element>()
        val children = parent.childNodes
        for (i in 0 until children.length) {
            val node = children.item(i)
            if (node.nodeType == Node.ELEMENT_NODE && (node.nodeName == name || node.localName == name)) {
                result.add(node as Element)
            }
        }
        return result
    }

    @JvmStatic
    fun childElement(parent: Element, name: String): Element? = childElements(parent, name).firstOrNull()

    @JvmStatic
    fun childText(parent: Element, name: String): String? = childElement(parent, name)?.let { text(it) }

    @JvmStatic
    fun childTexts(parent: Element, name: String): List<String> = childElements(parent, name).mapNotNull { text(it) }

    @JvmStatic
    fun attributeOrNull(element: Element, name: String): String? = element.getAttribute(name).trim().ifEmpty { null }

    @JvmStatic
    fun attribute(element: Element, name: String): String? = attributeOrNull(element, name)

    @JvmStatic
    fun getChildElement(parent: Element, name: String): Element? = childElement(parent, name)

    @JvmStatic
    fun getChildElements(parent: Element, name: String): List<Element> = childElements(parent, name)

    @JvmStatic
    fun getElementText(parent: Element, name: String): String? = childText(parent, name)

    @JvmStatic
    fun getElementTextList(parent: Element, name: String): List<String> = childTexts(parent, name)

    @JvmStatic
    fun getNonEmptyAttribute(element: Element, name: String): String? = attributeOrNull(element, name)

    private fun text(element: Element): String? = element.textContent?.trim()?.ifEmpty { null }
}
