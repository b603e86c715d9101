<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:jpeg="xalan://JPEGWriter" extension-element-prefixes="jpeg">
  <xsl:output method="text"/>
  <xsl:template match="caption">
    <xsl:value-of select="jpeg:createJPEG(string(@text), string(@image), concat('output-', @name, '.jpg'), string(@font), string(@style), number(@size), 10, 40)"/>
    <xsl:value-of select="concat('output-', @name, '.jpg&#10;')"/>
  </xsl:template>
  <xsl:template match="text()"/>
</xsl:stylesheet>
