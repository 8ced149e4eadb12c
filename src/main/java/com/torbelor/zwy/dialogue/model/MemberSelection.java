/*
 * Pairs one member with a selected flag, so a list of these can hold per-member selection state
 * without changing the member object itself.
 */
package com.torbelor.zwy.dialogue.model;

import com.torbelor.zwy.entity.ZwyMember;

public class MemberSelection
{
    private ZwyMember member;
    private boolean selected;

    /**
     * Leaves member null and selected false; there is no member setter, so only the two-argument
     * constructor can attach a member.
     */
    public MemberSelection()
    {
    }

    public MemberSelection(ZwyMember paramZwyMember, boolean paramBoolean)
    {
        this.member = paramZwyMember;
        this.selected = paramBoolean;
    }

    public ZwyMember getMember()
    {
        return this.member;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public void setSelected(boolean paramBoolean)
    {
        this.selected = paramBoolean;
    }
}
