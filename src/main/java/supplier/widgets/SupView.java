/*
 * A row view for one CotEntry in the demand list. The constructor inflates the row layout, finds
 * its children, starts with an empty entry and makes the row editable. bind fills the name,
 * quantity and icon from an entry and remembers its position. Delete clicks, type clicks and
 * quantity edits reach SupViewListener only while the row is editable and a listener is set. A
 * quantity edit writes the parsed number into the entry before notifying. quantityEnabled is only
 * passed along to onNumberChanged.
 */
package supplier.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import models.supplier.CotEntry;

/**
 * 
 * 需求列表 item view
 * 
 */
public class SupView extends LinearLayout {

	// icon
	private ImageView iconView;

	// name
	private TextView nameView;

	// quantity
	private EditText quantityEdit;

	// type
	private LinearLayout typeLayout;

	// delete
	private ImageView deleteButton;

	// listener
	private SupViewListener listener;

	// confoirm content
	private CotEntry content;

	// position
	private int position;

	// editable
	private boolean editable;

	// enable quantity edit
	private boolean quantityEnabled;

	/**
	 * 
	 * @param context
	 */
	public SupView(Context context) {
		this(context, null);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public SupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflating with this view as parent attaches the layout's children here, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_supitem, this);

		// initialize views
		iconView = (ImageView) findViewById(R.id.iv_item_icon);
		nameView = (TextView) findViewById(R.id.tv_item_name);
		quantityEdit = (EditText) findViewById(R.id.tv_item_number);
		typeLayout = (LinearLayout) findViewById(R.id.btn_item_selecttype);
		deleteButton = (ImageView) findViewById(R.id.btn_item_delete);
		// An empty entry stands in until bind runs, so listener calls before binding never pass
		// null.
		content = new CotEntry();

		// default editable
		setEditable(true);

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editable && listener != null) {
					listener.onDelete(SupView.this, position, content);
				}
			}
		});

		typeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editable && listener != null) {
					listener.onSelectType(SupView.this, position, content);
				}
			}
		});

		// The watcher is added after setEditable, so that initial call fires no callback.
		quantityEdit.addTextChangedListener(quantityWatcher);
	}

	/**
	 * bind data to view
	 * 
	 * @param content
	 * @param position
	 */
	public void bind(CotEntry content, int position) {
		// A null entry is ignored, and the previous content and position stay.
		if (content == null) {
			return;
		}

		// Position and content are assigned before setText. setText fires the watcher, which
		// reports the new row rather than the old one.
		this.position = position;
		this.content = content;

		// settings ui
		nameView.setText(this.content.getBreed().getBreedNameC());
		int qty = this.content.getCotQuantity();
		// A zero or negative quantity shows an empty field. When editable with a listener, the
		// watcher then parses "" as 0, stores 0 and calls onNumberChanged during bind.
		quantityEdit.setText(qty > 0 ? String.valueOf(qty) : ""); // quantity

		FlowerIconMapper mapper = new FlowerIconMapper(getContext());
		// The icon is chosen by the breed's name through FlowerIconMapper.
		iconView.setBackgroundResource(mapper.getIconResId(content.getBreed().getBreedNameC()));
	}

	/**
	 * set editable
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		// A non-editable row hides delete and disables the type and quantity controls. The click
		// and text handlers also check this flag.
		deleteButton.setVisibility(this.editable ? View.VISIBLE : View.GONE);
		typeLayout.setEnabled(this.editable);
		quantityEdit.setEnabled(this.editable);
	}

	/**
	 * set quantity enable
	 * 
	 * @param enable
	 */
	public void setQuantityEnabled(boolean enable) {
		this.quantityEnabled = enable;
	}

	/**
	 * get supply data
	 * 
	 * @return
	 */
	public CotEntry getSupContent() {
		// Returns the live entry object that bind received or the placeholder, including any
		// quantity edits.
		return content;
	}

	/**
	 * 
	 * @param listener
	 */
	public void setSupViewListener(SupViewListener listener) {
		this.listener = listener;
	}

	/**
	 * quantity changed listener
	 */
	private TextWatcher quantityWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (editable && listener != null) {
				int qty = 0;
				try {
					// The trimmed text is parsed: " 12 " gives 12, while empty or non-numeric text
					// throws and falls back to 0.
					qty = Integer.valueOf(quantityEdit.getText().toString().trim());
				} catch (Exception e) {
					qty = 0;
					e.printStackTrace();
				}
				content.setCotQuantity(qty);
				// quantityEnabled is passed through unchanged; this view does not act on it
				// itself.
				listener.onNumberChanged(SupView.this, position, content, quantityEnabled);
			}
		}
	};

	/**
	 * supply view listener
	 * 
	 */
	public interface SupViewListener {

		/**
		 * on click delete button
		 * 
		 * @param position
		 */
		void onDelete(SupView view, int position, CotEntry data);

		/**
		 * on click select type
		 * 
		 * @param position
		 */
		void onSelectType(SupView view, int position, CotEntry data);

		/**
		 * on quantity changed
		 * 
		 * @param view
		 * @param data
		 * @param quantityEnabled
		 */
		void onNumberChanged(SupView view, int position, CotEntry data, boolean quantityEnabled);
	}
}
