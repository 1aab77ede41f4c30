/*
 * Supplies two pages to a ViewPager2: position 0 gets the statements fragment, and every other
 * position gets the disclosures fragment. Both fragments are built by the caller and passed in, so
 * createFragment returns those same instances rather than new ones.
 */
package documents

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDisclosuresFragment
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentStatementsFragment

class DocumentsPagerAdapter(
    parentActivity: FragmentActivity,
    private val investmentStatementsFragment: InvestmentStatementsFragment,
    private val investmentDisclosuresFragment: InvestmentDisclosuresFragment
) : FragmentStateAdapter(parentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            investmentStatementsFragment
        } else {
            investmentDisclosuresFragment
        }
    }

    companion object
}
