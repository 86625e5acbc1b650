package app.util9

import app.ads3.AnalyticsLogger
import vast.CompanionAd
import vast.CompanionAdsSection
import app.ads3.CompanionCreative
import vast.CreativeExtensionItem
import app.ads3.CreativeSection
import vast.HtmlResource
import vast.IFrameResource
import vast.LinearCreative
import vast.LinearSection
import app.ads3.ParseContext
import vast.StaticResource
import vast.UniversalAdId
import vast.VideoClicks
import tracking.DistractorPicker
import jalrinia.AppHelpers
import icons.IconParser
import xml.XmlUtils
import org.w3c.dom.Element

/**
 * Moved from [SharedUtils] (app.util9): an ad SDK's VAST creative parser (parseCreative, childElementsNamed, parseUniversalAdId, universalAdId, parseCreatives), library code that R8 merged into SharedUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class VastCreativeParser {
    companion object {
        @JvmStatic
        fun parseCreative(
            element: Element,
            context: ParseContext,
        ): CreativeSection? {
            var id = XmlUtils.attributeOrNull(element, "id")
            // The "AdID" spelling wins when both attribute spellings are present.
            var adId = XmlUtils.attributeOrNull(element, "AdID") ?: XmlUtils.attributeOrNull(element, "adId")
            // A missing or non-numeric sequence becomes null instead of failing the creative.
            var sequence = XmlUtils.attributeOrNull(element, "sequence")?.toIntOrNull()
            var universalAdIds = SharedUtils.universalAdId(element)

            val extensionsElement = XmlUtils.childElement(element, "CreativeExtensions")
            val creativeExtensions: List<CreativeExtensionItem> =
                if (extensionsElement != null) {
                    XmlUtils.childElements(extensionsElement, "CreativeExtension").map { extension ->
                        val type = XmlUtils.attributeOrNull(extension, "type")
                        val adIdElement = XmlUtils.childElement(extension, "UniversalAdId")
                        val extensionAdId = if (adIdElement != null) parseUniversalAdId(adIdElement) else null
                        CreativeExtensionItem(type, extensionAdId)
                    }
                } else {
                    emptyList()
                }

            // Linear is checked before CompanionAds, so a creative holding both is returned only
            // as a LinearCreative.
            val linear = XmlUtils.childElement(element, "Linear")
            if (linear != null) {
                val duration = XmlUtils.childText(linear, "Duration")
                val trackingElement = XmlUtils.childElement(linear, "TrackingEvents")
                val trackingEvents =
                    if (trackingElement != null) DistractorPicker.parseTrackingEvents(trackingElement, context) else emptyList()
                val videoClicksElement = XmlUtils.childElement(linear, "VideoClicks")
                val videoClicks =
                    if (videoClicksElement != null) {
                        val clickThrough = XmlUtils.childText(videoClicksElement, "ClickThrough")
                        val clickTracking = XmlUtils.childTexts(videoClicksElement, "ClickTracking")
                        // VideoClicks is null when it has neither a click-through nor any
                        // click-tracking entry.
                        if (clickThrough == null && clickTracking.isEmpty()) null else VideoClicks(clickThrough, clickTracking)
                    } else {
                        null
                    }
                val mediaFilesElement = XmlUtils.childElement(linear, "MediaFiles")
                val mediaFiles =
                    if (mediaFilesElement != null) {
                        // Each MediaFile is parsed on its own. A malformed one is logged and
                        // dropped, and the rest are kept.
                        childElementsNamed(mediaFilesElement, "MediaFile").mapNotNull { mediaFile ->
                            try {
                                AppHelpers.parseMediaFile(mediaFile)
                            } catch (e: Exception) {
                                AnalyticsLogger.error("Failed to parse MediaFile element: ${e.message}", e)
                                null
                            }
                        }
                    } else {
                        emptyList()
                    }
                val iconsElement = XmlUtils.childElement(linear, "Icons")
                val icons =
                    if (iconsElement != null) {
                        // As with media files, a failing Icon is logged and skipped.
                        XmlUtils.childElements(iconsElement, "Icon").mapNotNull { icon ->
                            try {
                                IconParser.parseIcon(icon, context)
                            } catch (e: Exception) {
                                AnalyticsLogger.error("Failed to parse Icon element: ${e.message}", e)
                                null
                            }
                        }
                    } else {
                        emptyList()
                    }
                val linearSection = LinearSection(duration, trackingEvents, videoClicks, mediaFiles, icons)
                return LinearCreative(id, adId, sequence, universalAdIds, linearSection, creativeExtensions)
            }

            val companionAds = XmlUtils.childElement(element, "CompanionAds")
            if (companionAds != null) {
                val required = XmlUtils.attributeOrNull(companionAds, "required")
                val companions = ArrayList<CompanionAd>()
                for (companion in XmlUtils.childElements(companionAds, "Companion")) {
                    val staticResources =
                        childElementsNamed(companion, "StaticResource").mapNotNull { resource ->
                            val creativeType =
                                if (resource.hasAttribute("creativeType")) {
                                    // A blank creativeType attribute is treated as absent.
                                    resource.getAttribute("creativeType").trim().takeIf { it.isNotEmpty() }
                                } else {
                                    null
                                }
                            // A resource with empty or whitespace-only text is dropped entirely.
                            val value = resource.textContent?.trim()?.takeIf { it.isNotEmpty() }
                            if (value != null) StaticResource(creativeType, value) else null
                        }
                    val iframeResources =
                        childElementsNamed(companion, "IFrameResource").mapNotNull { resource ->
                            val value = resource.textContent?.trim()?.takeIf { it.isNotEmpty() }
                            if (value != null) IFrameResource(value) else null
                        }
                    val htmlResources =
                        childElementsNamed(companion, "HTMLResource").mapNotNull { resource ->
                            val value = resource.textContent?.trim()?.takeIf { it.isNotEmpty() }
                            if (value != null) HtmlResource(value) else null
                        }
                    val trackingElement = XmlUtils.childElement(companion, "TrackingEvents")
                    val trackingEvents =
                        if (trackingElement != null) DistractorPicker.parseTrackingEvents(trackingElement, context) else emptyList()
                    val clickThrough = XmlUtils.childText(companion, "CompanionClickThrough")
                    val clickTracking = XmlUtils.childTexts(companion, "CompanionClickTracking")
                    // a companion without any resource is skipped
                    val companionAd =
                        if (staticResources.isEmpty() && iframeResources.isEmpty() && htmlResources.isEmpty()) {
                            null
                        } else {
                            CompanionAd(
                                XmlUtils.attributeOrNull(companion, "id"),
                                XmlUtils.attributeOrNull(companion, "width")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "height")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "assetWidth")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "assetHeight")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "expandedWidth")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "expandedHeight")?.toIntOrNull(),
                                XmlUtils.attributeOrNull(companion, "apiFramework"),
                                XmlUtils.attributeOrNull(companion, "adSlotID"),
                                XmlUtils.attributeOrNull(companion, "pxratio"),
                                XmlUtils.childText(companion, "AltText"),
                                XmlUtils.childText(companion, "AdParameters"),
                                staticResources,
                                iframeResources,
                                htmlResources,
                                trackingEvents,
                                clickThrough,
                                clickTracking,
                                null,
                            )
                        }
                    if (companionAd != null) {
                        companions.add(companionAd)
                    }
                }
                // An empty companions list still produces a CompanionCreative.
                val companionAdsSection = CompanionAdsSection(required, companions)
                return CompanionCreative(id, adId, sequence, universalAdIds, companionAdsSection, creativeExtensions)
            }

            XmlUtils.childElement(element, "NonLinearAds")
            // A creative with neither Linear nor CompanionAds yields null, and parseCreatives
            // drops it.
            return null
        }

        /**
         * Only direct children are returned, matched by exact node name. Text and comment nodes
         * are filtered out, and nested elements with the same name are not included.
         */
        private fun childElementsNamed(
            parent: Element,
            name: String,
        ): List<Element> {
            val childNodes = parent.childNodes
            return (0 until childNodes.length)
                .map { childNodes.item(it) }
                .filterIsInstance<Element>()
                .filter { it.nodeName == name }
        }

        /**
         * This never returns null. A blank registry or empty text just leaves that field null.
         */
        private fun parseUniversalAdId(element: Element): UniversalAdId {
            val idRegistryAttr = if (element.hasAttribute("idRegistry")) {
                element.getAttribute("idRegistry").trim().takeIf { it.isNotEmpty() }
            } else {
                null
            }

            val value = element.textContent?.trim()?.takeIf { it.isNotEmpty() }

            return UniversalAdId(idRegistryAttr, value)
        }

        private fun universalAdId(element: Element): List<UniversalAdId> {
            // A UniversalAdId that throws is logged and left out, and the rest are kept in
            // document order.
            return childElementsNamed(element, "UniversalAdId")
                .mapNotNull { adIdElement ->
                    try {
                        parseUniversalAdId(adIdElement)
                    } catch (e: Exception) {
                        AnalyticsLogger.error(
                            "Failed to parse UniversalAdId element: ${e.message}",
                            e,
                        )
                        null
                    }
                }
        }

        @JvmStatic
        fun parseCreatives(
            element: Element,
            context: ParseContext,
        ): List<CreativeSection> {
            val creativeElements = childElementsNamed(element, "Creative")

            // Each Creative is isolated, so one failure is logged and skipped without losing the
            // others. Order is preserved.
            return creativeElements.mapNotNull { creative ->
                try {
                    parseCreative(creative, context)
                } catch (e: Exception) {
                    AnalyticsLogger.error(
                        "Failed to parse Creative element: ${e.message}",
                        e,
                    )
                    null
                }
            }
        }
    }
}
