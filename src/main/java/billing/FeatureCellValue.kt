package billing

/**
 * What one cell of the plan comparison table shows: included, not included, or a limit text.
 */
abstract class FeatureCellValue
