/*
 * Lookup result carrying the report that was found; toString labels it Found.
 */
package app.report.ui

import app.report3.Report

data class FoundState(val report: Report) : ReportLookupResult() {

    override fun toString(): String = "Found(report=$report)"
}
