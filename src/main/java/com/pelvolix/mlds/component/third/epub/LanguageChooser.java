/*
 * Dialog that lists a book's languages with checkboxes. It takes the book index and the language
 * names as arguments, under keys read from string resources. When exactly two languages are
 * checked and OK is pressed, it calls refreshLanguages on the host EpubMainActivity with them in
 * the order they were checked.
 */
package com.pelvolix.mlds.component.third.epub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gjdt.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对照阅读的两种语言（参数：书的序号和语言列表）
 */
public class LanguageChooser extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int tome = getArguments().getInt(getString(R.string.tome));
		String[] langs = getArguments().getStringArray(getString(R.string.lang));
		final List<Integer> chosen = new ArrayList<Integer>();
		return new AlertDialog.Builder(getActivity())
				.setMultiChoiceItems(langs, null, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						if (isChecked) {
							chosen.add(which);
						} else {
							// Passing an Integer removes by value; a plain int would remove by
							// index.
							chosen.remove(Integer.valueOf(which));
						}
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any other number of checked items closes the dialog and does nothing.
						if (chosen.size() == 2) {
							((EpubMainActivity) getActivity()).refreshLanguages(tome, chosen.get(0), chosen.get(1));
						}
					}
				}).create();
	}
}
