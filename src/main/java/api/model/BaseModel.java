package api.model;

import java.io.Serializable;

/**
 * 描述：base model
 */
public class BaseModel implements Serializable {

}
