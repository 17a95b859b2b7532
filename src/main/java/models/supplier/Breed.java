/*
 * Carries a breed's code, name and int change value; unlike most models here it does not extend
 * BaseEntity, so it has no db_id, and CotEntry holds it as a nested object.
 */
package models.supplier;

import java.io.Serializable;

public class Breed implements Serializable {

    private int breedChange;

    private String breedCode;

    private String breedNameC;

    public int getBreedChange()
    {
        return this.breedChange;
    }

    public String getBreedCode()
    {
        return this.breedCode;
    }

    public String getBreedNameC()
    {
        return this.breedNameC;
    }

    public void setBreedChange(int breedChange)
    {
        this.breedChange = breedChange;
    }

    public void setBreedCode(String breedCode)
    {
        this.breedCode = breedCode;
    }

    public void setBreedNameC(String breedNameC)
    {
        this.breedNameC = breedNameC;
    }
}
