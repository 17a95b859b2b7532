/*
 * Breed model whose text getters never return null, so code and name can be displayed directly.
 */
package models.supplier;

import android.text.TextUtils;

//品种信息
public class BreedDetail extends BaseEntity {
    private int breedChange;
    //品种编码
    private String breedCode;
    //品种名称
    private String breedNameC;

    public int getBreedChange() {
        return breedChange;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both yield ""; breedChange is an int and
     * reads 0 when unset.
     */
    public String getBreedCode() {
        return TextUtils.isEmpty(this.breedCode) ? "" : this.breedCode;
    }

    public String getBreedNameC() {
        return TextUtils.isEmpty(this.breedNameC) ? "" : this.breedNameC;
    }

    public void setBreedChange(int breedChange) {
        this.breedChange = breedChange;
    }

    public void setBreedCode(String breedCode) {
        this.breedCode = breedCode;
    }

    public void setBreedNameC(String breedNameC) {
        this.breedNameC = breedNameC;
    }
}
