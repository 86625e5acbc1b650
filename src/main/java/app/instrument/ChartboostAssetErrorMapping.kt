package app.instrument

import app.error.AssetNotFoundError
import app.error.ChartboostError
import app.error.MissingResource
import app.error.NetworkError
import app.error.NoError
import app.error.ServerFailure
import app.error.UnknownError
import app.http.error.AssetNotFound
import app.http.error.BadGatewayError
import app.http.error.BadRequestError
import app.http.error.ConflictError
import app.http.error.ErrorBase
import app.http.error.ForbiddenError
import app.http.error.GoneError
import app.http.error.InternalServerError
import app.http.error.NotFoundError
import app.http.error.PayloadTooLargeError
import app.http.error.PreconditionFailedError
import app.http.error.ServerErrorKind
import app.http.error.TimeoutKind
import app.http.error.UnauthorizedError
import app.http.error.UnknownErrorKind

/**
 * Moved from [InstrumentHelper] (app.instrument): toErrorResult, Chartboost's asset error mapping, library code that R8 merged in with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit.
 */
class ChartboostAssetErrorMapping {
    companion object {
        /**
         * Timeouts map to NoError, and Gone and NotFound share the MissingResource singleton, so
         * callers cannot tell those two apart.
         */
        fun toErrorResult(error: ErrorBase, assetName: String?): ChartboostError {
            return when (error) {
                is AssetNotFound -> AssetNotFoundError(assetName, "Asset not found.", error)
                is BadRequestError,
                is UnauthorizedError,
                is ForbiddenError,
                is PreconditionFailedError -> NetworkError(error.message, error)
                is ConflictError,
                is PayloadTooLargeError,
                is InternalServerError,
                is ServerErrorKind -> ServerFailure(error, error.message)
                is GoneError,
                is NotFoundError -> MissingResource.instance
                is TimeoutKind -> NoError.instance
                is BadGatewayError -> NetworkError(error.message, error)
                is UnknownErrorKind -> UnknownError(error.message, error)
                else -> UnknownError(error.message, error)
            }
        }
    }
}
