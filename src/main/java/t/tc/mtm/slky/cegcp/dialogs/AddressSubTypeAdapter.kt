/*
 * Shows address sub-types as RecyclerView rows, one per entry of addressSubTypeList at the same
 * position. Each bind picks the name by language, loads the icon with Glide and styles the row
 * from the entry's isSelected flag. A tap only reports the entry to the listener. The adapter
 * never changes isSelected, so a new selection shows only after the caller updates the flags and
 * the rows are bound again.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.config.AddressSubType
import com.qtr.hardeesburger.fastfood.R

class AddressSubTypeAdapter(
    val addressSubTypeList: ArrayList<AddressSubType>,
    val listener: AddressListener
) : RecyclerView.Adapter<AddressSubTypeAdapter.AddressViewHolder>() {

    inner class AddressViewHolder(val binding: AddressItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {

        val binding = holder.binding

        val addressSubType = addressSubTypeList[position]

        /**
         * The language flag is read on every bind, so rows bound after it changes show the other
         * name.
         */
        if (PrefManager.getInstance().isArabic) {
            binding.tvName.text = addressSubType.getNameAr()
        } else {
            binding.tvName.text = addressSubType.getName()
        }

        /**
         * The image path is appended directly to the stored base URL, with no separator added
         * between them.
         */
        Glide.with(holder.binding.root.context)
            .load(PrefManager.getInstance().currentHomeImageUrl + addressSubType.getImage())
            .into(binding.ivIcon)

        /**
         * The listener gets the entry itself plus an empty string as its second argument.
         */
        binding.itemLayout.setOnClickListener { view ->
            listener.onSubTypeSelected(addressSubType, "")
        }
        /**
         * Both branches set the background, typeface and text color, because a recycled view keeps
         * whatever styling the previous row left on it.
         */
        if (addressSubType.isSelected) {
            binding.tvName.setTextColor(
                holder.binding.root.context.getColor(R.color.black_normal)
            )
            binding.ivIcon.background =
                ContextCompat.getDrawable(
                    binding.ivIcon.context,
                    R.drawable.tab_selected_stroke
                )
            val typeface: Typeface =
                AppResources.getInstance(App.getAppContext()).getFont(com.pelrolia.sdk.R.font.rubik_medium)
            binding.tvName.typeface = typeface
        } else {
            binding.ivIcon.background =
                ContextCompat.getDrawable(
                    binding.ivIcon.context,
                    R.drawable.shape_tab_icon_rounded
                )
            val typeface: Typeface =
                AppResources.getInstance(App.getAppContext()).getFont(R.font.rubik_regular)
            binding.tvName.typeface = typeface
            binding.tvName.setTextColor(
                holder.binding.root.context.getColor(R.color.dialog_unselected)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding =
            AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return addressSubTypeList.size
    }
}
