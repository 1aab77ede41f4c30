package portfolio

import chart.ChartEntry
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.PortfolioBreakdown

/**
 * The portfolio breakdown: the listed holdings, one pie slice per listed holding, and the number
 * of funds held in all.
 */
data class PortfolioSummary(
    val holdings: List<PortfolioBreakdown>,
    val pieChartEntries: ArrayList<ChartEntry>,
    val count: Int
)
