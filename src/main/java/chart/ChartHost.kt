package chart

/**
 * A fragment that shows an instrument history chart through the chart helpers in app.instrument.ui.
 */
interface ChartHost
