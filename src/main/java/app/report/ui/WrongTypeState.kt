/*
 * Lookup result carrying a report of the wrong type; toString labels it WrongType.
 */
package app.report.ui

import app.report3.Report

data class WrongTypeState(val report: Report) : ReportLookupResult() {

    override fun toString(): String = "WrongType(report=$report)"
}
