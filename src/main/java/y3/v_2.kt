package y3

/** Key responder under its short name. */
interface v_2 : keydata.KeyResponder
