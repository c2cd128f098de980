package com.eltefen.codebhak.init;

class VolleyErrorListener
  implements com.android.atcc.volley.d_2
{

  /**
   * The task argument is neither stored nor used.
   */
  VolleyErrorListener(BaseInitTask task)
  {
  }

}
