/*
 * Volley error listener that keeps nothing from its task and ignores each error.
 */
package com.eltefen.codebhak.init;

class VolleyErrorListener
  implements com.android.volley.Response.ErrorListener
{

  VolleyErrorListener(BaseInitTask task)
  {
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error)
  {
  }

}
