/*
 * Builds one list row per Record from three text views, reusing recycled rows through a ViewHolder
 * kept in the row's tag. Every call first fills person name, type and office name and makes all
 * three views visible. The record's category then picks a branch that re-texts, enlarges or hides
 * those views. Unmatched categories fall through to a plain person and office layout.
 */
package np.gov.moic.doi.mediadirectorydoi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.R;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class Adapter_Records extends ArrayAdapter<Record> {

    private Context context;
    private List<Record> data;
    /**
     * This inflater is static, so every new adapter replaces the one shared by all instances.
     */
    private static LayoutInflater inflater = null;

    public Adapter_Records(List<Record> list, Context ctx) {

        super(ctx, R.layout.list_layout_record, list);
        // data is the same list given to the superclass, so the positions counted by ArrayAdapter
        // index this list directly.
        data = list;
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;

        Record record = data.get(position);
        String category = record.getCategory();

        if (convertView == null) {
            // A null parent means the layout params of the row XML's root are not applied.
            vi = inflater.inflate(R.layout.list_layout_record, null);

            holder = new ViewHolder();

            holder.txt_personname = (TextView) vi
                    .findViewById(R.id.tv_personname);
            holder.txt_designation = (TextView) vi
                    .findViewById(R.id.tv_designation);
            holder.txt_office = (TextView) vi.findViewById(R.id.tv_office);
            // Storing the holder lets a recycled row skip its findViewById lookups on later calls.
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        holder.txt_personname.setText(record.getPerson_name());
        holder.txt_designation.setText(record.getType());
        holder.txt_office.setText(record.getOffice_name());

        // Visibility is reset on every call because a recycled row may have been hidden by an
        // earlier category. Max lines and text size are not reset here, so a recycled row keeps
        // any value an earlier branch set.
        holder.txt_personname.setVisibility(View.VISIBLE);
        holder.txt_designation.setVisibility(View.VISIBLE);
        holder.txt_office.setVisibility(View.VISIBLE);


        // Broadcast categories show only the middle view, holding the office name padded by blank
        // lines, at text size 20 in the default sp unit.
        if (category.equalsIgnoreCase("Television")
                || category.equalsIgnoreCase("Radio/FM")) {
            holder.txt_personname.setVisibility(View.GONE);


            holder.txt_designation.setMaxLines(10);
            holder.txt_designation.setText("\n" + record.getOffice_name()
                    + "\n");

            holder.txt_office.setVisibility(View.GONE);

            holder.txt_designation.setTextSize(20);
        } else if (category.equalsIgnoreCase("पत्र पत्रिका")) {


            // The office name goes on top and the person name at the bottom, while the middle view
            // keeps the type.
            holder.txt_personname.setMaxLines(10);
            holder.txt_designation.setMaxLines(10);
            holder.txt_office.setMaxLines(10);

            holder.txt_personname.setText("\n" + record.getOffice_name());
            holder.txt_office.setText(record.getPerson_name() + "\n");
        } else if (category.equalsIgnoreCase("Online")) {
            // The office name goes on top, the person name sits in the middle view, and the bottom
            // view is hidden.
            holder.txt_personname.setMaxLines(10);
            holder.txt_designation.setMaxLines(10);

            holder.txt_personname.setText("\n" + record.getOffice_name());
            holder.txt_designation.setText(record.getPerson_name() + "\n");

            holder.txt_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Freelance")) {

            // The person name goes on top and the office name at the bottom, with the type row
            // hidden.
            holder.txt_personname.setMaxLines(10);
            holder.txt_personname.setText("\n" + record.getPerson_name());

            holder.txt_designation.setVisibility(View.GONE);

            holder.txt_personname.setMaxLines(10);
            holder.txt_office.setText(record.getOffice_name() + "\n");
        } else if (category.equalsIgnoreCase("Associated Organizations-Others")
                || category
                .equalsIgnoreCase("Associated Organizations-GOV")) {

            // The person name is followed by the office name in the middle view, and the third
            // view is hidden.
            holder.txt_personname.setText(record.getPerson_name());

            holder.txt_designation.setText(record.getOffice_name());

            holder.txt_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Political Party")) {

            holder.txt_personname.setMaxLines(10);
            holder.txt_designation.setMaxLines(10);
            holder.txt_office.setMaxLines(10);

            // Same arrangement as the Devanagari category branch: office on top, type in the
            // middle, person at the bottom.
            holder.txt_personname.setText("\n" + record.getOffice_name());
            holder.txt_office.setText(record.getPerson_name() + "\n");

        } else if (category.equalsIgnoreCase("NJF (DIST)")) {

            holder.txt_personname.setMaxLines(10);
            holder.txt_designation.setMaxLines(10);
            holder.txt_office.setMaxLines(10);

            holder.txt_personname.setText("\n" + record.getPerson_name());
            // The bottom view joins the office name and the address on separate lines.
            holder.txt_office.setText(record.getOffice_name() + "\n"
                    + record.getAddress());

        } else if (category.equalsIgnoreCase("Emergency Numbers")) {
            holder.txt_personname.setMaxLines(10);

            // Only the office name is shown, and both other views are hidden.
            holder.txt_personname.setText("\n" + record.getOffice_name()
                    + "\n");

            holder.txt_designation.setVisibility(View.GONE);
            holder.txt_office.setVisibility(View.GONE);

        } else {
            // Default layout: person name, type and office name in that order.
            holder.txt_personname.setText(record.getPerson_name());
            holder.txt_office.setText(record.getOffice_name());
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView txt_personname;
        public TextView txt_designation;
        public TextView txt_office;
        public TextView txt_address;
    }

}
