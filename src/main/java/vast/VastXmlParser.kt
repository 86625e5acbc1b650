package vast

import app.ads3.AdEntry
import app.ads3.AdLoadException
import app.ads3.CreativeSection
import app.ads3.ImpressionSection
import app.ads3.InlineAdEntry
import app.ads3.Logger2
import app.ads3.MissingElementException
import app.ads3.ParseContext
import app.ads3.TrackingEvent
import app.ads3.VastCreative
import app.ads3.VastFailure
import app.ads3.VastFetchException
import app.ads3.VastInlineAd
import app.ads3.VastResponse
import app.ads3.VastWrapperException
import app.ads3.WrapperAdData
import app.ads3.WrapperAdEntry
import app.common.UiPackage
import app.speech.SharedWrapper
import app.util6.CelebrationDialogs
import app.util6.Utils
import app.util7.AppUtils
import app.util9.SharedUtils
import app.verification.LazyKt
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Moved from [VastParser]: an ad SDK's VAST XML parser (parseVastAds, parseInline, parseWrapper, findChildElement, parseVast), library code that R8 merged into VastParser with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit, with the field they read and a
 * constructor that sets it.
 */
class VastXmlParser {
    /**
     * Holds a different object depending on which constructor ran. Each method casts it to the one
     * type it needs, so calling a method that does not match the constructor throws
     * ClassCastException.
     */
    @JvmField
    var repository: Any? = null

    constructor(repository: Any?) {
        this.repository = repository
    }


    /**
     * Core parser — walks the DOM, parses every <Ad> and follows wrapper chains.
     */
    suspend fun parseVastAds(xmlString: String, parseContext: ParseContext): Result<VastResponse> {
        // Step 1: Parse the XML string into a Document via DocumentBuilderFactory
        val result: Result<Document> = try {
            val factory = DocumentBuilderFactory.newInstance()
            factory.isNamespaceAware = true
            factory.isValidating = false
            // Refuse external entities where the parser supports these features
            runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            val document = factory.newDocumentBuilder().parse(InputSource(StringReader(xmlString)))
            document.documentElement.normalize()
            Result.success(document)
        } catch (e: Exception) {
            Logger2.error("Error parsing XML string.", e)
            Result.failure(VastFailure("Error parsing VAST XML: " + e.message, 100))
        }
        // A parse failure carries code 100 back to the caller.
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull()!!)
        }
        val root = result.getOrThrow().documentElement
        // Step 2: Validate root is <VAST>
        if (root.nodeName != "VAST") {
            return Result.failure(
                VastFailure("Root element is not VAST.",
                    101
                )
            )
        }
        // Step 3: Extract version attribute
        val version = if (root.hasAttribute("version")) root.getAttribute("version").trim() else null
        val version2 = if (version.isNullOrEmpty()) null else version
        // Step 4: Collect top-level <Error> elements (direct children only)
        val errors = ArrayList<Element>()
        // getElementsByTagName returns descendants at every depth. The filter below keeps only
        // errors directly under <VAST>, so <Error> inside InLine or Wrapper is not reported here.
        val errorNodes = root.getElementsByTagName("Error")
        for (i in 0 until errorNodes.length) {
            val node = errorNodes.item(i)
            if (node is Element) {
                errors.add(node)
            }
        }
        val topLevelErrors = ArrayList<Element>()
        val iterator = errors.iterator()
        while (iterator.hasNext()) {
            val err = iterator.next()
            if (err.parentNode == root) {
                topLevelErrors.add(err)
            }
        }
        // Extract non-blank error URLs
        val errorUrls = ArrayList<String>()
        val loopIter = topLevelErrors.iterator()
        while (loopIter.hasNext()) {
            val err = loopIter.next()
            val url = err.textContent?.trim()
            if (!url.isNullOrEmpty()) {
                errorUrls.add(url)
            }
        }
        // Step 5: Find all <Ad> children
        val adElements = ArrayList<Element>()
        val childNodes = root.childNodes
        for (i in 0 until childNodes.length) {
            val node = childNodes.item(i)
            if (node is Element && node.nodeName == "Ad") {
                adElements.add(node)
            }
        }
        // Step 6: If no Ad elements, return error-only VastResponse
        if (adElements.isEmpty()) {
            // With no ads, every top-level error URL is queued with VAST_ERROR_CODE 303, and the
            // response holds only the shared lists.
            val iter = errorUrls.iterator()
            while (iter.hasNext()) {
                parseContext.ads.add(
                    TrackingEvent(
                        "error", iter.next(),
                        mapOf("VAST_ERROR_CODE" to 303), null,
                        parseContext.depth
                    )
                )
            }
            return Result.success(
                VastResponse(
                    version2, emptyList(),
                    parseContext.ads.distinct().toMutableList(),
                    parseContext.errors.distinct().toMutableList()
                )
            )
        }
        // Step 7: Parse each <Ad> child
        val adEntries = ArrayList<AdEntry>()
        val failures = ArrayList<Throwable>()
        //   1. Read id, InLine, Wrapper elements from Ad element
        //   2. Failure → log, apply error URLs, add to failures
        //   3. InlineAdEntry → add to adEntries
        //   4. WrapperAdEntry → follow wrapper chain, add the merged inline ads
        for (adElement in adElements) {
            // Captured before parsing so the depth check and tracking copies use this document's
            // level.
            val currentDepth = parseContext.depth
            val id = AppUtils.attribute(adElement, "id")
            val inlineElement = AppUtils.childElement(adElement, "InLine")
            val wrapperElement = AppUtils.childElement(adElement, "Wrapper")
            val parsedAd: Result<AdEntry> = if (inlineElement != null) {
                this.parseInline(inlineElement, id, parseContext)
            } else if (wrapperElement != null) {
                this.parseWrapper(wrapperElement, id, parseContext)
            } else {
                Result.failure(
                    VastFailure("Ad element must contain InLine or Wrapper",
                        101
                    )
                )
            }
            if (parsedAd.isFailure) {
                val parseException = parsedAd.exceptionOrNull()!!
                Logger2.error("VastParser: Failed to parse an Ad element: " + parseException.message, null)
                // An exception without its own code is reported as 900 to every top-level error
                // URL. Parsing continues with the next Ad.
                val errorCode = (parseException as? AdLoadException)?.errorCode ?: 900
                val urlIter = errorUrls.iterator()
                while (urlIter.hasNext()) {
                    Utils.reportError(urlIter.next(), errorCode, parseContext)
                }
                failures.add(parseException)
                continue
            }
            val entry = parsedAd.getOrThrow()
            if (entry is InlineAdEntry) {
                adEntries.add(entry)
            } else if (entry is WrapperAdEntry) {
                // Only wrappers are checked against the limit. With parseVast (max 10, root depth
                // 0), documents at depths 0..9 may follow wrappers, and a wrapper inside the
                // depth-10 document fails the whole call with code 302. Ads already collected at
                // this level are discarded.
                if (currentDepth >= parseContext.maxDepth) {
                    val wrapperEx = VastWrapperException("Maximum wrapper depth exceeded.", 302)
                    Utils.reportError(entry.wrapper.vastAdTagUri, 302, parseContext)
                    return Result.failure(wrapperEx)
                }
                val wrapper = entry.wrapper
                // Yield wrapper's own impressions to parseContext
                val impIter = wrapper.impressions.iterator()
                while (impIter.hasNext()) {
                    parseContext.ads.add(
                        TrackingEvent("impression", impIter.next(), null, null, parseContext.depth)
                    )
                }
                // Wrapper error URL
                val wrapperError = wrapper.error
                if (wrapperError != null) {
                    parseContext.ads.add(
                        TrackingEvent(
                            "error", wrapperError,
                            mapOf("VAST_ERROR_CODE" to 300), null,
                            parseContext.depth
                        )
                    )
                }
                // Propagate wrapper's verifications
                parseContext.errors.addAll(wrapper.adVerifications)
                // Extract nested tracking from wrapper creatives
                for (rawCreative in wrapper.creatives) {
                    if (rawCreative is CreativeSection) {
                        for (tracking in rawCreative.content.trackingEvents) {
                            // Wrapper tracking takes this level's depth, and its macros are
                            // cleared.
                            parseContext.ads.add(tracking.copy(depth = currentDepth, macros = null))
                        }
                    } else if (rawCreative is ImpressionSection) {
                        for (variant in rawCreative.content.variants) {
                            for (tracking in variant.trackingEvents) {
                                parseContext.ads.add(tracking.copy(depth = currentDepth, macros = null))
                            }
                        }
                    }
                }
                // Follow the wrapper chain by fetching the next VAST document
                val fetched = (repository as SharedWrapper).fetch(wrapper.vastAdTagUri)
                if (fetched.isFailure) {
                    val fetchException = fetched.exceptionOrNull() as? VastFetchException
                    val fetchErrorCode = fetchException?.errorCode ?: 301
                    Utils.reportError(wrapper.vastAdTagUri, fetchErrorCode, parseContext)
                    return Result.failure(fetched.exceptionOrNull()!!)
                }
                val nestedXml = fetched.getOrThrow()
                // The nested context shares the same ads and errors lists. Events from the whole
                // chain therefore gather in one place, and distinct() removes the overlap when
                // each level builds its response.
                val nestedContext = ParseContext(
                    parseContext.client,
                    parseContext.maxDepth,
                    parseContext.depth + 1,
                    parseContext.ads,
                    parseContext.errors
                )
                // Any failure deeper in the chain aborts this whole call, including sibling ads
                // that already parsed.
                val nested = parseVastAds(nestedXml, nestedContext)
                if (nested.isFailure) {
                    return Result.failure(nested.exceptionOrNull()!!)
                }
                // Merge the wrapper's data into every inline ad of the nested response
                val nestedInlineAds = nested.getOrThrow().ads.filterIsInstance<InlineAdEntry>()
                for (inlineAd in nestedInlineAds) {
                    val ad = inlineAd.ad
                    val merged = VastInlineAd(
                        ad.adSystem,
                        ad.adTitle,
                        ad.description,
                        ad.error,
                        (ad.impressions + wrapper.impressions).distinct(),
                        ad.creatives,
                        (ad.extensions + wrapper.extensions).distinct(),
                        (ad.adVerifications + wrapper.adVerifications).distinct(),
                        (ad.viewableImpressions + wrapper.viewableImpressions).distinct()
                    )
                    // The merged entry keeps the nested inline ad's id, not the wrapper's.
                    adEntries.add(InlineAdEntry(inlineAd.id, merged))
                }
            }
        }
        // Step 8: All failed, none succeeded → return failure
        if (adEntries.isEmpty() && failures.isNotEmpty()) {
            return Result.failure(failures.first())
        }
        // Step 9: Build the response from the collected entries
        val response = VastResponse(
            version2, adEntries,
            parseContext.ads.distinct(),
            parseContext.errors.distinct()
        )
        return Result.success(response)
    }


    /**
     * Parses an <InLine> VAST element into a Result wrapping InlineAdEntry.
     */
    private fun parseInline(inLine: Element, id: String?, parseContext: ParseContext): Result<InlineAdEntry> {
        // Step 1: Read basic required fields
        val adSystem = AppUtils.childText(inLine, "AdSystem")
        val adTitle = AppUtils.childText(inLine, "AdTitle")
        val description = AppUtils.childText(inLine, "Description")
        val error = AppUtils.childText(inLine, "Error")
        // Step 2: If InLine-level error, yield to parseContext tracking events
        if (error != null) {
            // Error and impression events are recorded before the Creatives check. They remain in
            // the context even if this InLine then fails.
            parseContext.ads.add(TrackingEvent("error", error, null, null, parseContext.depth))
        }
        // Step 3: Collect Impression URLs
        val impressions = AppUtils.childTexts(inLine, "Impression")
        // Yield impression URLs to parseContext
        val impIter = impressions.iterator()
        while (impIter.hasNext()) {
            parseContext.ads.add(TrackingEvent("impression", impIter.next(), null, null, parseContext.depth))
        }
        // Step 4: Parse required <Creatives>
        val creativesElement = AppUtils.childElement(inLine, "Creatives")
        if (creativesElement == null) {
            return Result.failure(
                MissingElementException("Creatives in InLine")
            )
        }
        val creativesResult = SharedUtils.parseCreatives(creativesElement, parseContext)
        if (creativesResult.isFailure) {
            return Result.failure(creativesResult.exceptionOrNull()!!)
        }
        // Step 5: Parse optional <Extensions>
        val extensionsElement = AppUtils.childElement(inLine, "Extensions")
        val extensions = if (extensionsElement != null) {
            CelebrationDialogs.parseExtensions(extensionsElement, parseContext)
        } else {
            emptyList()
        }
        // Step 6: Collect all <AdVerifications> entries
        val rawVerifications = ArrayList<Any?>()
        // Top-level <AdVerifications>
        val topLevelVerifications = AppUtils.childElement(inLine, "AdVerifications")
        if (topLevelVerifications != null) {
            rawVerifications.addAll(LazyKt.parseAdVerifications(topLevelVerifications, parseContext))
        }
        // Extensions children (also check for AdVerifications inside each Extension)
        if (extensionsElement != null) {
            val extChildren = AppUtils.childElements(extensionsElement, "Extension")
            val extIter = extChildren.iterator()
            while (extIter.hasNext()) {
                val ext = extIter.next()
                val nestedVerification = findChildElement(ext, "AdVerifications")
                if (nestedVerification != null) {
                    rawVerifications.addAll(LazyKt.parseAdVerifications(nestedVerification, parseContext))
                }
            }
        }
        // Verifications from the top level and from each Extension are deduplicated together, then
        // added to parseContext.errors.
        val verifications = rawVerifications.distinct()
        // Yield collected verifications to parseContext
        parseContext.errors.addAll(verifications)
        // Step 7: Parse <ViewableImpression> (optional)
        val viewableImpression = UiPackage.parseViewableImpressions(inLine)
        // Step 8: Build InlineAdEntry wrapping VastInlineAd
        val vastInlineAd = VastInlineAd(
            adSystem,
            adTitle,
            description,
            error,
            impressions,
            creativesResult.getOrThrow(),
            extensions,
            verifications,
            viewableImpression
        )
        return Result.success(InlineAdEntry(id, vastInlineAd))
    }


    /**
     * Parses a <Wrapper> VAST element into a Result wrapping WrapperAdEntry.
     */
    private fun parseWrapper(wrapper: Element, id: String?, parseContext: ParseContext): Result<WrapperAdEntry> {
        // Step 1: Read core fields
        val adSystem = AppUtils.childText(wrapper, "AdSystem")
        val error = AppUtils.childText(wrapper, "Error")
        // Collect Impression URLs (not yielded to parseContext here — yielded by caller)
        val impressions = AppUtils.childTexts(wrapper, "Impression")
        // A wrapper without VASTAdTagURI fails before any other part is parsed.
        val vastAdTagUri = AppUtils.childText(wrapper, "VASTAdTagURI")
            ?: return Result.failure(MissingElementException("VASTAdTagURI in Wrapper"))

        // Step 2: Parse optional <Creatives>
        val creativesElement = AppUtils.childElement(wrapper, "Creatives")
        val creativesResult = if (creativesElement != null) {
            SharedUtils.parseCreatives(creativesElement, parseContext)
        } else {
            Result.success(emptyList<VastCreative>())
        }
        if (creativesResult.isFailure) {
            return Result.failure(creativesResult.exceptionOrNull()!!)
        }

        // Step 3: Parse optional <Extensions>
        val extensionsElement = AppUtils.childElement(wrapper, "Extensions")
        val extensions = if (extensionsElement != null) {
            CelebrationDialogs.parseExtensions(extensionsElement, parseContext)
        } else {
            emptyList()
        }

        // Step 4: Collect <AdVerifications> entries
        val rawVerifications = ArrayList<Any?>()
        val topLevelVerifications = AppUtils.childElement(wrapper, "AdVerifications")
        if (topLevelVerifications != null) {
            rawVerifications.addAll(LazyKt.parseAdVerifications(topLevelVerifications, parseContext))
        }
        if (extensionsElement != null) {
            val extChildren = AppUtils.childElements(extensionsElement, "Extension")
            val extIter = extChildren.iterator()
            while (extIter.hasNext()) {
                val ext = extIter.next()
                val nestedVerification = findChildElement(ext, "AdVerifications")
                if (nestedVerification != null) {
                    rawVerifications.addAll(LazyKt.parseAdVerifications(nestedVerification, parseContext))
                }
            }
        }

        // Step 5: Parse <ViewableImpression>
        val viewableImpression = UiPackage.parseViewableImpressions(wrapper)

        // Build WrapperAdEntry
        val wrapperData = WrapperAdData(
            adSystem,
            error,
            impressions,
            creativesResult.getOrThrow(),
            extensions,
            vastAdTagUri,
            rawVerifications,
            viewableImpression
        )
        return Result.success(WrapperAdEntry(id, wrapperData))
    }


    /**
     * Returns the first direct child element matching the given name, or null.
     */
    private fun findChildElement(parent: Element, localName: String): Element? {
        val children = parent.childNodes
        for (i in 0 until children.length) {
            val child = children.item(i)
            if (child is Element && child.nodeName == localName) {
                return child
            }
        }
        return null
    }


    /**
     * Parses a VAST document with a fresh context allowing up to 10 wrapper levels.
     */
    suspend fun parseVast(xmlString: String): Result<VastResponse> {
        // Fresh empty lists, root depth 0 and up to 10 wrapper levels. Requires repository to be a
        // SharedWrapper.
        val parseContext = ParseContext(repository as SharedWrapper, 10, 0, ArrayList(), ArrayList())
        return parseVastAds(xmlString, parseContext)
    }
}
