<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="startX" select="0"/>
  <xsl:param name="baseColor" select="'black'"/>
  <xsl:template match="/">
    <xsl:for-each select="shapes/shape">
      <xsl:value-of select="concat(., ' at x=', $startX + 20 * (position() - 1), ' in ', $baseColor, '&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
