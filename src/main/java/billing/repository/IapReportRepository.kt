package billing.repository

import billing.IapBankReportDiagnostics
import billing.IapPurchaseDiagnostics

/** Sends purchase and bank-transfer diagnostics to the server. */
interface IapReportRepository {
    suspend fun reportPurchaseDiagnostics(diag: IapPurchaseDiagnostics)

    suspend fun reportBankDiagnostics(diag: IapBankReportDiagnostics)
}
