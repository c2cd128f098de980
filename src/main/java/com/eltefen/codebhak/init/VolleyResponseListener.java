/*
 * Volley response listener that keeps no task and ignores each response.
 */
package com.eltefen.codebhak.init;

class VolleyResponseListener
  implements com.android.volley.Response.Listener<String>
{

  VolleyResponseListener(BaseInitTask task)
  {
  }

  @Override
  public void onResponse(String response)
  {
  }

}
