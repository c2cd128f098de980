/*
 * Deletes through the content resolver at the wordbook favorites URI when a dialog button is
 * clicked, then shows a short toast with the toast_clear_wordbook_favorites text once the delete
 * has returned.
 */
package com.eltefen.codebhak;

import android.content.DialogInterface;
import android.widget.Toast;

import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;

class ClearWordbookFavoritesListener
  implements DialogInterface.OnClickListener
{
  final ClearFavoritesDialogFragment fragment;

  ClearWordbookFavoritesListener(ClearFavoritesDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // No selection or arguments are passed and which is ignored, so any button wired to this
    // listener clears without a filter.
    this.fragment.getActivity().getContentResolver().delete(WordbookFavoritesProvider.CONTENT_URI, null, null);

    String str = this.fragment.getString(StringIds.toast_clear_wordbook_favorites);

    Toast.makeText(this.fragment.getActivity(), str, Toast.LENGTH_SHORT).show();
  }
}
