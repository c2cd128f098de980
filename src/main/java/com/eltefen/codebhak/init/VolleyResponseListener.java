package com.eltefen.codebhak.init;

class VolleyResponseListener
  implements com.android.atcc.volley.e_2
{

  /**
   * The task argument is neither stored nor used.
   */
  VolleyResponseListener(BaseInitTask task)
  {
  }

}
