/*
 * Shows a fixed list of Statement items in a RecyclerView, one three-text row per item, with the
 * statement name in the third text and its date in the first.
 */
package documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThreeTextBinding
import app.ui.ext.DateUtils
import com.belsavik.mobilebenefits.investment.model.dto.documents.Statement

class StatementAdapter(
    private val statements: List<Statement>
) : RecyclerView.Adapter<StatementAdapter.StatementViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder =
        StatementViewHolder(parent)

    override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
        holder.bindStatement(statements[position])
    }

    override fun getItemCount(): Int = statements.size

    class StatementViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        private val binding = ThreeTextBinding.bind(itemView)

        fun bindStatement(statement: Statement) = with(binding) {
            textThree.text = statement.displayName
            // A null date skips parsing, and textOne is then set to null, which clears any date
            // left over from a recycled row.
            val zdt = statement.date?.let { DateUtils.parseZonedDateTime(it) }
            // Month abbreviation, two-digit day and four-digit year.
            textOne.text = zdt?.let { DateUtils.format(it, "MMM dd, yyyy") }
        }
    }
}
